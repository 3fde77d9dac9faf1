/*
 * Builds a color filter for a color and BlendModeCompat mode, using BlendModeColorFilter on API 29
 * and up and PorterDuffColorFilter below, with BlendModeMapper converting the mode.
 */
package graphics.filter;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ColorFilters {

  private ColorFilters() {}

  @Nullable
  public static ColorFilter createColorFilter(int color,@NonNull BlendModeCompat mode) {
      //返回的的对象的类型为ColorFilter

      if (Build.VERSION.SDK_INT >= 29) {
          ColorFilter colorFilter=null;
          BlendMode blendMode=BlendModeMapper.toBlendMode(mode);
          // A null from toBlendMode gives a null filter rather than an exception.
          if (blendMode!=null){
              colorFilter=new BlendModeColorFilter(color,blendMode);
          }
          return colorFilter;
      }
      PorterDuff.Mode porterDuffMode=BlendModeMapper.toPorterDuffMode(mode);
      // Below API 29, a mode that toPorterDuffMode maps to null likewise returns null.
      return porterDuffMode !=null ? new PorterDuffColorFilter(color, porterDuffMode) : null;
  }

}
