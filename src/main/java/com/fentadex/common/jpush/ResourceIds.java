/*
 * Literal integer resource IDs, grouped by resource type into nested classes, for the drawables,
 * views, layout and app-name string of a rich-push web view screen. Because the values are
 * literals, they do not follow later changes to the app's resources.
 */
package com.fentadex.common.jpush;

public final class ResourceIds {
    public static final class DrawableResources {
        public static final int ic_richpush_actionbar_back = 0x7f02008c;
        public static final int ic_richpush_actionbar_divider = 0x7f02008d;
        public static final int richpush_btn_selector = 0x7f0200a0;
    }
    public static final class IdResources {
        public static final int actionbarLayoutId = 0x7f0e0111;
        public static final int fullWebView = 0x7f0e0115;
        public static final int imgRichpushBtnBack = 0x7f0e0112;
        public static final int imgView = 0x7f0e0113;
        public static final int tvRichpushTitle = 0x7f0e0114;
    }
    public static final class LayoutResources {
        public static final int jpush_webview_layout = 0x7f04003a;
    }
    public static final class StringResources {
        public static final int app_name = 0x7f07004e;
    }
}
