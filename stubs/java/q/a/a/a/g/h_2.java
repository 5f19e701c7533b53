package q.a.a.a.g;

import org.apache.commons.io.filefilter.IOFileFilter;

/**
 * Stand-in for commons-io's IOFileFilter under its leftover obfuscated name. The filter stubs in
 * this package are all of this type, so the app's h_2[] arrays can hold them.
 */
public interface h_2 extends IOFileFilter {
}
