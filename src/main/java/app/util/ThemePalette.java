package app.util;

import theme.ColorRes;
import theme.ThemeStyles;

/**
 * Row i of both tables belongs to the same hue, so one theme index selects from each. Keep the
 * rows aligned and the same length, 19 each.
 */
public class ThemePalette {
  /**
   * Column 0 is the light style, column 1 the dark style.
   */
  public static int[][] themeStyles = new int[][]{
      { ThemeStyles.AppThemeLight_Red, ThemeStyles.AppThemeDark_Red }, //0
      { ThemeStyles.AppThemeLight_Pink, ThemeStyles.AppThemeDark_Pink }, //1
      { ThemeStyles.AppThemeLight_Purple, ThemeStyles.AppThemeDark_Purple }, //2
      { ThemeStyles.AppThemeLight_DeepPurple, ThemeStyles.AppThemeDark_DeepPurple }, //3
      { ThemeStyles.AppThemeLight_Indigo, ThemeStyles.AppThemeDark_Indigo }, //4
      { ThemeStyles.AppThemeLight_Blue, ThemeStyles.AppThemeDark_Blue }, //5
      { ThemeStyles.AppThemeLight_LightBlue, ThemeStyles.AppThemeDark_LightBlue }, //6
      { ThemeStyles.AppThemeLight_Cyan, ThemeStyles.AppThemeDark_Cyan }, //7
      { ThemeStyles.AppThemeLight_Teal, ThemeStyles.AppThemeDark_Teal }, //8
      { ThemeStyles.AppThemeLight_Green, ThemeStyles.AppThemeDark_Green }, //9
      { ThemeStyles.AppThemeLight_LightGreen, ThemeStyles.AppThemeDark_LightGreen }, //10
      { ThemeStyles.AppThemeLight_Lime, ThemeStyles.AppThemeDark_Lime }, //11
      { ThemeStyles.AppThemeLight_Yellow, ThemeStyles.AppThemeDark_Yellow }, //12
      { ThemeStyles.AppThemeLight_Amber, ThemeStyles.AppThemeDark_Amber }, //13
      { ThemeStyles.AppThemeLight_Orange, ThemeStyles.AppThemeDark_Orange }, //14
      { ThemeStyles.AppThemeLight_DeepOrange, ThemeStyles.AppThemeDark_DeepOrange }, //15
      { ThemeStyles.AppThemeLight_Brown, ThemeStyles.AppThemeDark_Brown }, //16
      { ThemeStyles.AppThemeLight_Grey, ThemeStyles.AppThemeDark_Grey }, //17
      { ThemeStyles.AppThemeLight_BlueGrey, ThemeStyles.AppThemeDark_BlueGrey }, //18
  };
  /**
   * Column 0 is the 500 shade and column 1 usually the 700. Rows 8 to 10 use 500 in both columns.
   */
  public static int[][] themeColors = new int[][]{
      { ColorRes.md_red_500, ColorRes.md_red_700 }, //0
      { ColorRes.md_pink_500, ColorRes.md_pink_700 }, //1
      { ColorRes.md_purple_500, ColorRes.md_purple_700 }, //2
      { ColorRes.md_deep_purple_500, ColorRes.md_deep_purple_700 }, //3
      { ColorRes.md_indigo_500, ColorRes.md_indigo_700 }, //4
      { ColorRes.md_blue_500, ColorRes.md_blue_700 }, //5
      { ColorRes.md_light_blue_500, ColorRes.md_light_blue_700 }, //6
      { ColorRes.md_cyan_500, ColorRes.md_cyan_700 }, //7
      { ColorRes.md_teal_500, ColorRes.md_teal_500 }, //8
      { ColorRes.md_green_500, ColorRes.md_green_500 }, //9
      { ColorRes.md_light_green_500, ColorRes.md_light_green_500 }, //10
      { ColorRes.md_lime_500, ColorRes.md_lime_700 }, //11
      { ColorRes.md_yellow_500, ColorRes.md_yellow_700 }, //12
      { ColorRes.md_amber_500, ColorRes.md_amber_700 }, //13
      { ColorRes.md_orange_500, ColorRes.md_orange_700 }, //14
      { ColorRes.md_deep_orange_500, ColorRes.md_deep_orange_700 }, //15
      { ColorRes.md_brown_500, ColorRes.md_brown_700 }, //16
      { ColorRes.md_grey_500, ColorRes.md_grey_700 }, //17
      { ColorRes.md_blue_grey_500, ColorRes.md_blue_grey_700 }, //18
  };
}
