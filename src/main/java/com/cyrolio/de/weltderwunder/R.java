package com.cyrolio.de.weltderwunder;

/** Automatically generated class. Should not be modified by hand. */
public final class R {
  public static final class styleable {
    public static final int AppTheme_progressBarStyle = 0;
    public static final int CoverGridView_android_horizontalSpacing = 0;
    public static final int CoverGridView_android_verticalSpacing = 1;
    public static final int CoverTextView_darkColor = 3;
    public static final int CoverTextView_defaultColor = 1;
    public static final int CoverTextView_font = 0;
    public static final int CoverTextView_highlightColor = 2;
    public static final int CoverView_selector = 0;
    public static final int ProgressBar_indeterminate = 3;
    public static final int ProgressBar_indeterminateBehavior = 8;
    public static final int ProgressBar_indeterminateDrawable = 5;
    public static final int ProgressBar_indeterminateDuration = 7;
    public static final int ProgressBar_indeterminateOnly = 4;
    public static final int ProgressBar_interpolator = 13;
    public static final int ProgressBar_max = 0;
    public static final int ProgressBar_maxHeight = 12;
    public static final int ProgressBar_maxWidth = 10;
    public static final int ProgressBar_minHeight = 11;
    public static final int ProgressBar_minWidth = 9;
    public static final int ProgressBar_mirrorForRtl = 14;
    public static final int ProgressBar_progress = 1;
    public static final int ProgressBar_progressDrawable = 6;
    public static final int ProgressBar_secondaryProgress = 2;
    public static final int[] AppTheme = {2130771968};
    public static final int[] CoverGridView = {16843028, 16843029};
    public static final int[] CoverTextView = {2130771970, 2130771971, 2130771972, 2130771973};
    public static final int[] CoverView = {2130771969};
    public static final int[] ProgressBar = {2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979,
        2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987,
        2130771988};
  }
}
