/*
 * Two parallel tables indexed by the same theme number, 0 to 18. themeStyles pairs each color's
 * light and dark theme styles, and themeColors pairs color resources for that same color.
 * ThemePrefs' default index of 5 selects the Blue row in both.
 */
package app.util;

import cn.com.arpha.vision.R;

public class ThemePalette {
  /**
   * Column 0 is the light style and column 1 the dark one, so [5][1] is AppThemeDark_Blue. An
   * index outside 0..18 throws ArrayIndexOutOfBoundsException.
   */
  public static int[][] themeStyles = new int[][]{
      { R.style.AppThemeLight_Red, R.style.AppThemeDark_Red }, //0
      { R.style.AppThemeLight_Pink, R.style.AppThemeDark_Pink }, //1
      { R.style.AppThemeLight_Purple, R.style.AppThemeDark_Purple }, //2
      { R.style.AppThemeLight_DeepPurple, R.style.AppThemeDark_DeepPurple }, //3
      { R.style.AppThemeLight_Indigo, R.style.AppThemeDark_Indigo }, //4
      { R.style.AppThemeLight_Blue, R.style.AppThemeDark_Blue }, //5
      { R.style.AppThemeLight_LightBlue, R.style.AppThemeDark_LightBlue }, //6
      { R.style.AppThemeLight_Cyan, R.style.AppThemeDark_Cyan }, //7
      { R.style.AppThemeLight_Teal, R.style.AppThemeDark_Teal }, //8
      { R.style.AppThemeLight_Green, R.style.AppThemeDark_Green }, //9
      { R.style.AppThemeLight_LightGreen, R.style.AppThemeDark_LightGreen }, //10
      { R.style.AppThemeLight_Lime, R.style.AppThemeDark_Lime }, //11
      { R.style.AppThemeLight_Yellow, R.style.AppThemeDark_Yellow }, //12
      { R.style.AppThemeLight_Amber, R.style.AppThemeDark_Amber }, //13
      { R.style.AppThemeLight_Orange, R.style.AppThemeDark_Orange }, //14
      { R.style.AppThemeLight_DeepOrange, R.style.AppThemeDark_DeepOrange }, //15
      { R.style.AppThemeLight_Brown, R.style.AppThemeDark_Brown }, //16
      { R.style.AppThemeLight_Grey, R.style.AppThemeDark_Grey }, //17
      { R.style.AppThemeLight_BlueGrey, R.style.AppThemeDark_BlueGrey }, //18
  };
  /**
   * Column 0 holds the 500 shade and column 1 the 700 shade. Rows 8 to 10 (teal, green, light
   * green) use the 500 shade in both columns.
   */
  public static int[][] themeColors = new int[][]{
      { R.color.md_red_500, R.color.md_red_700 }, //0
      { R.color.md_pink_500, R.color.md_pink_700 }, //1
      { R.color.md_purple_500, R.color.md_purple_700 }, //2
      { R.color.md_deep_purple_500, R.color.md_deep_purple_700 }, //3
      { R.color.md_indigo_500, R.color.md_indigo_700 }, //4
      { R.color.md_blue_500, R.color.md_blue_700 }, //5
      { R.color.md_light_blue_500, R.color.md_light_blue_700 }, //6
      { R.color.md_cyan_500, R.color.md_cyan_700 }, //7
      { R.color.md_teal_500, R.color.md_teal_500 }, //8
      { R.color.md_green_500, R.color.md_green_500 }, //9
      { R.color.md_light_green_500, R.color.md_light_green_500 }, //10
      { R.color.md_lime_500, R.color.md_lime_700 }, //11
      { R.color.md_yellow_500, R.color.md_yellow_700 }, //12
      { R.color.md_amber_500, R.color.md_amber_700 }, //13
      { R.color.md_orange_500, R.color.md_orange_700 }, //14
      { R.color.md_deep_orange_500, R.color.md_deep_orange_700 }, //15
      { R.color.md_brown_500, R.color.md_brown_700 }, //16
      { R.color.md_grey_500, R.color.md_grey_700 }, //17
      { R.color.md_blue_grey_500, R.color.md_blue_grey_700 }, //18
  };
}
