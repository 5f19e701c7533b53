/*
 * Fills a RecyclerView with one row per FilterType, each showing its name and a thumbnail of one
 * sample bitmap drawn through that filter. The constructor stores the sample in gpuImage field c
 * and passes it to a_4.e. Each bind builds the filter and sets it as gpuImage.b. It then draws the
 * sample offscreen with a new e_2 and an f_2 buffer, releases the buffer's EGL objects, and hands
 * the filter and image back to a_4. A row click goes through FilterClickListener to
 * filterListener.
 */
package app.filters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allaza.selsarex.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSolarizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

public class FilterAdapter extends RecyclerView.Adapter {
   /**
    * Order follows the enum declaration, so position 0 is NONE; Arrays.asList gives a fixed-size
    * view.
    */
   public final List<FilterType> filters = Arrays.asList(FilterType.values());
   /**
    * Stays null until assigned from outside; clicks that arrive while it is null are ignored.
    */
   public FilterAdapter.OnFilterSelectedListener filterListener;
   public final j.a.a.a.a.a gpuImage;
   public final Context context;

   /**
    * sampleBitmap must not be null: every bind reads its width and height to size the offscreen
    * buffer.
    */
   public FilterAdapter(Context context, Bitmap sampleBitmap) {
      this.context = context;
      this.gpuImage = new j.a.a.a.a.a(context);
      this.gpuImage.c = sampleBitmap;
      this.gpuImage.a_4.e(sampleBitmap, false);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_filter, parent, false);
      RecyclerView.ViewHolder holder = new FilterAdapter.FilterViewHolder(itemView);
      // Each holder is marked non-recyclable, so RecyclerView does not pool it for reuse at other
      // positions.
      holder.setIsRecyclable(false);
      return holder;
   }

   @Override
   @SuppressLint("SetTextI18n")
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      FilterAdapter.FilterViewHolder holder = (FilterAdapter.FilterViewHolder) viewHolder;
      FilterType filterType = this.filters.get(position);
      GPUImageFilter filter;

      // NONE and anything unlisted get the plain GPUImageFilter.
      switch(filterType) {
      // Only brightness (0.2), gamma (2.0), haze distance (-0.5), pixel size (5.0) and sharpness
      // (1.0) are set here; every other filter keeps its library defaults.
      case BRIGHTNESS: {
         GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter();
         brightnessFilter.setBrightness(0.2F);
         filter = brightnessFilter;
         break;
      }
      case EXPOSURE:
         filter = new GPUImageExposureFilter();
         break;
      case GAMMA: {
         GPUImageGammaFilter gammaFilter = new GPUImageGammaFilter();
         gammaFilter.setGamma(2.0F);
         filter = gammaFilter;
         break;
      }
      case GRAYSCALE:
         filter = new GPUImageGrayscaleFilter();
         break;
      case HAZE: {
         GPUImageHazeFilter hazeFilter = new GPUImageHazeFilter();
         hazeFilter.setDistance(-0.5F);
         filter = hazeFilter;
         break;
      }
      case INVERT:
         filter = new GPUImageColorInvertFilter();
         break;
      case MONOCHROME:
         filter = new GPUImageMonochromeFilter();
         break;
      case PIXELATED: {
         GPUImagePixelationFilter pixelationFilter = new GPUImagePixelationFilter();
         pixelationFilter.setPixel(5.0F);
         filter = pixelationFilter;
         break;
      }
      case POSTERIZE:
         filter = new GPUImagePosterizeFilter();
         break;
      case SEPIA:
         filter = new GPUImageSepiaToneFilter();
         break;
      case SHARP: {
         GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
         sharpenFilter.setSharpness(1.0F);
         filter = sharpenFilter;
         break;
      }
      case SOLARIZE:
         filter = new GPUImageSolarizeFilter();
         break;
      case VIGNETTE:
         filter = new GPUImageVignetteFilter();
         break;
      case NONE:
      default:
         filter = new GPUImageFilter();
         break;
      }

      // make the chosen filter the current one of the shared renderer
      this.gpuImage.b = filter;
      j.a.a.a.a.e_2 sharedRenderer = this.gpuImage.a_4;
      sharedRenderer.d(new j.a.a.a.a.c_2(sharedRenderer, filter));

      ImageView imageView = holder.image;
      Bitmap source = gpuImage.c;

      // render the sample bitmap offscreen with a copy of the current renderer settings
      j.a.a.a.a.e_2 previewRenderer = new j.a.a.a.a.e_2(gpuImage.b);
      Rotation rotation = Rotation.NORMAL;
      j.a.a.a.a.e_2 currentRenderer = gpuImage.a_4;
      // Only a_4's s and t flags carry over to the preview renderer; r is always Rotation.NORMAL,
      // whatever a_4 holds.
      boolean flipHorizontal = currentRenderer.s;
      boolean flipVertical = currentRenderer.t;
      previewRenderer.s = flipHorizontal;
      previewRenderer.t = flipVertical;
      previewRenderer.r = rotation;
      previewRenderer.b();
      previewRenderer.u = gpuImage.d;
      // The buffer is built with the sample's width and height, so a 120 by 80 sample gives a 120
      // by 80 buffer.
      j.a.a.a.a.f_2 pixelBuffer = new j.a.a.a.a.f_2(source.getWidth(), source.getHeight());
      pixelBuffer.a = previewRenderer;
      // The surface callbacks run only when the current thread's name equals the buffer's l.
      if (Thread.currentThread().getName().equals(pixelBuffer.l)) {
         pixelBuffer.a.onSurfaceCreated(pixelBuffer.k, pixelBuffer.h);
         pixelBuffer.a.onSurfaceChanged(pixelBuffer.k, pixelBuffer.b, pixelBuffer.c);
      }
      previewRenderer.e(source, false);
      GLSurfaceView.Renderer bufferRenderer = pixelBuffer.a;
      Bitmap preview = null;
      // pixels can only be read on the thread that owns the GL context
      if (bufferRenderer != null && Thread.currentThread().getName().equals(pixelBuffer.l)) {
         pixelBuffer.a.onDrawFrame(pixelBuffer.k);
         pixelBuffer.a.onDrawFrame(pixelBuffer.k);
         GPUImageNativeLibrary.adjustBitmap(pixelBuffer.d = Bitmap.createBitmap(pixelBuffer.b, pixelBuffer.c, Bitmap.Config.ARGB_8888));
         preview = pixelBuffer.d;
      }
      // gpuImage.b still holds the filter built in this bind, so that filter is destroyed here.
      gpuImage.b.destroy();
      previewRenderer.d(new j.a.a.a.a.d_2(previewRenderer));
      pixelBuffer.a.onDrawFrame(pixelBuffer.k);
      pixelBuffer.a.onDrawFrame(pixelBuffer.k);

      // release the offscreen EGL resources
      EGL10 egl = pixelBuffer.e;
      EGLDisplay display = pixelBuffer.f;
      EGLSurface noSurface = EGL10.EGL_NO_SURFACE;
      // Making no context current first means the destroy calls below release the surface and
      // context at once, rather than EGL deferring that while they are still current; the display
      // is terminated last.
      egl.eglMakeCurrent(display, noSurface, noSurface, EGL10.EGL_NO_CONTEXT);
      pixelBuffer.e.eglDestroySurface(pixelBuffer.f, pixelBuffer.j);
      pixelBuffer.e.eglDestroyContext(pixelBuffer.f, pixelBuffer.i);
      pixelBuffer.e.eglTerminate(pixelBuffer.f);

      // restore the filter and image on the shared renderer
      j.a.a.a.a.e_2 restoredRenderer = gpuImage.a_4;
      GPUImageFilter currentFilter = gpuImage.b;
      restoredRenderer.d(new j.a.a.a.a.c_2(restoredRenderer, currentFilter));
      Bitmap currentImage = gpuImage.c;
      // c was set from sampleBitmap in the constructor, so e is skipped only if c has been set to
      // null since.
      if (currentImage != null) {
         gpuImage.a_4.e(currentImage, false);
      }

      imageView.setImageBitmap(preview);
      String filterNameLowerCase = filterType.name().toLowerCase(Locale.US);
      // The enum name is lower-cased, then its first letter is upper-cased: PIXELATED becomes
      // "pixelated" and then "Pixelated".
      holder.name.setText(filterNameLowerCase.substring(0, 1).toUpperCase(Locale.US) + filterNameLowerCase.substring(1));
      // A new listener is made on each bind and holds this row's filterType.
      holder.itemView.setOnClickListener(new FilterClickListener(this, filterType));
   }

   @Override
   public int getItemCount() {
      // One row per enum constant, fourteen in all.
      return this.filters.size();
   }

   public interface OnFilterSelectedListener {
      void onFilterSelected(FilterType filterType);
   }

   /**
    * Looks up R.id.image and R.id.name once per row; the casts fail if the layout uses other view
    * types there.
    */
   public static class FilterViewHolder extends RecyclerView.ViewHolder {
      public ImageView image;
      public TextView name;

      public FilterViewHolder(View itemView) {
         super(itemView);
         View view = itemView.findViewById(R.id.image);
         this.image = (ImageView) view;
         view = itemView.findViewById(R.id.name);
         this.name = (TextView) view;
      }
   }
}
