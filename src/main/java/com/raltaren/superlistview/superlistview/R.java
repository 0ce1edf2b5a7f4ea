package com.raltaren.superlistview.superlistview;

public final class R {
    public static final class attr {
        public static final int superlv_mainLayoutID = 2130772071;
        public static final int superlv__scrollbarStyle = 2130772070;
        public static final int superlv__listClipToPadding = 2130772064;
        public static final int superlv__listPaddingRight = 2130772069;
        public static final int superlv__listPaddingLeft = 2130772068;
        public static final int superlv__listPaddingBottom = 2130772067;
        public static final int superlv__listPaddingTop = 2130772066;
        public static final int superlv__listPadding = 2130772065;
        public static final int superlv__listDividerHeight = 2130772063;
        public static final int superlv__listDivider = 2130772062;
        public static final int superlv__progress = 2130772061;
        public static final int superlv__moreProgress = 2130772060;
        public static final int superlv__empty = 2130772059;
        public static final int superlv__listSelector = 2130772058;
        public static final int supergv__horizontalSpacing = 2130772057;
        public static final int supergv__verticalSpacing = 2130772056;
        public static final int supergv__columns = 2130772055;
    }
    public static final class drawable {
        public static final int ic_launcher = 2130837550;
    }
    public static final class id {
        public static final int more_progress = 2131230920;
        public static final int empty = 2131230919;
        public static final int ptr_layout = 2131230918;
        public static final int outsideOverlay = 2131230751;
        public static final int outsideInset = 2131230750;
        public static final int insideOverlay = 2131230749;
        public static final int insideInset = 2131230748;
    }
    public static final class layout {
        public static final int view_more_progress = 2130903093;
        public static final int view_progress_gridview = 2130903095;
        public static final int view_progress_listview = 2130903096;
        public static final int view_progress = 2130903094;
    }
    public static final class string {
        public static final int app_name = 2130968579;
    }
    public static final class styleable {
        public static final int superlistview_superlv__listPaddingLeft = 10;
        public static final int superlistview_superlv__listPaddingTop = 8;
        public static final int superlistview_superlv__listSelector = 0;
        public static final int superlistview_superlv__moreProgress = 2;
        public static final int superlistview_superlv__progress = 3;
        public static final int[] superlistview = { 0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066, 0x7f010067 };
        public static final int superlistview_superlv__scrollbarStyle = 12;
        public static final int superlistview_superlv__listClipToPadding = 6;
        public static final int superlistview_superlv__listPaddingRight = 11;
        public static final int superlistview_superlv__listPaddingBottom = 9;
        public static final int superlistview_superlv__listDividerHeight = 5;
        public static final int superlistview_superlv__listPadding = 7;
        public static final int superlistview_superlv_mainLayoutID = 13;
        public static final int superlistview_superlv__empty = 1;
        public static final int superlistview_superlv__listDivider = 4;
        public static final int supergridview_supergv__horizontalSpacing = 2;
        public static final int[] supergridview = { 0x7f010057, 0x7f010058, 0x7f010059 };
        public static final int supergridview_supergv__verticalSpacing = 1;
        public static final int supergridview_supergv__columns = 0;
    }
}
