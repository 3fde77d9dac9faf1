package graphics.filter;

import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * redefine BlendMode from android.graphics
 */
public enum BlendModeCompat {

  /**
   * ColorFilters maps these names to BlendMode on API 29 and above, and to PorterDuff.Mode below
   * that.
   */
  CLEAR, //清除
  SRC, //原始
  DST, //结果
  SRC_OVER, //原始over结果
  DST_OVER, //结果over原始
  SRC_IN,
  DST_IN,
  SRC_OUT,
  DST_OUT,
  SRC_ATOP,
  DST_ATOP,
  XOR,
  PLUS, //相加
  MODULATE, //正片叠底
  SCREEN, //滤色模式
  OVERLAY, //叠加
  DARKEN, //变暗
  LIGHTEN, //变亮
  // android.os.Build.VERSION_CODES.Q
  @RequiresApi(Build.VERSION_CODES.Q) COLOR_DODGE, //颜色减淡
  /**
   * Constants from COLOR_DODGE on are marked as needing API level Q (29).
   */
  @RequiresApi(Build.VERSION_CODES.Q) COLOR_BURN, //颜色加深
  @RequiresApi(Build.VERSION_CODES.Q) HARD_LIGHT, //强光
  @RequiresApi(Build.VERSION_CODES.Q) SOFT_LIGHT, //柔光
  @RequiresApi(Build.VERSION_CODES.Q) DIFFERENCE, //差值
  @RequiresApi(Build.VERSION_CODES.Q) EXCLUSION, //排除
  /**
   * MULTIPLY is a separate constant from MODULATE above, even though both carry the same note.
   */
  @RequiresApi(Build.VERSION_CODES.Q) MULTIPLY, //正片叠底
  @RequiresApi(Build.VERSION_CODES.Q) HUE, //色相
  @RequiresApi(Build.VERSION_CODES.Q) SATURATION, //饱和度
  @RequiresApi(Build.VERSION_CODES.Q) COLOR, //颜色模式
  @RequiresApi(Build.VERSION_CODES.Q) LUMINOSITY //亮度模式
}
