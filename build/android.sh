#!/usr/bin/env bash
# The Android part of the build, run by Maven in generate-sources (pom.xml). From the aars that
# Maven copied into target/aar, it
#  - unpacks each aar's classes.jar and libs/*.jar into target/classes (Robolectric's own aars,
#    androidx.test, into target/test-classes), so that they are on the compile and test classpath;
#  - compiles src/main/res and the aars' res with Debian's aapt2 against the API 29 framework into
#    the resource package target/resources.ap_, the app's R.java, and an R class for each library
#    package, with the ids of the app's R;
#  - writes the test_config.properties through which Robolectric finds the manifest and resources.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
r=$t/generated-sources/r
mkdir -p "$t/aar-unpacked" "$t/classes" "$t/test-classes/com/android/tools" "$t/res-flat" "$r"

overlays=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar-unpacked/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    case $name in androidx.test*) out=$t/test-classes ;; *) out=$t/classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f "$t/res-flat/$name.zip" ] || aapt2 compile --dir "$dir/res" -o "$t/res-flat/$name.zip"
    overlays+=(-R "$t/res-flat/$name.zip")
  fi
done

# The app's resources come last, so that they override the libraries'.
rm -f "$t/res-flat/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$t/res-flat/app.zip"
aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay \
  "${overlays[@]}" -R "$t/res-flat/app.zip" \
  --java "$r" --output-text-symbols "$t/R.txt" -o "$t/resources.ap_"

# A library's R holds the names in its R.txt, with the values that the app's R gives them.
for dir in "$t"/aar-unpacked/*/; do
  [ -s "$dir/R.txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ "$pkg" = com.allaza.selsarex ] && continue
  mkdir -p "$r/${pkg//.//}"
  awk -v pkg="$pkg" '
    function value(line) { sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", line); return line }
    FNR == NR { app[$2 " " $3] = value($0); next }
    { v = ($2 " " $3) in app ? app[$2 " " $3] : value($0)
      fields[$2] = fields[$2] "    public static " $1 " " $3 " = " v ";\n" }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (type in fields) printf "  public static final class %s {\n%s  }\n", type, fields[type]
      print "}"
    }' "$t/R.txt" "$dir/R.txt" > "$r/${pkg//.//}/R.java"
done

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.allaza.selsarex
PROPS
