package com.torlalio.gridlistviewadapters;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f08000b;
        public static final int activity_vertical_margin=0x7f08002a;
    }
    public static final class id {
        public static final int action_settings=0x7f0d036c;
    }
    public static final class layout {
        public static final int activity_main=0x7f030021;
    }
    public static final class menu {
        public static final int main=0x7f0e0000;
    }
    public static final class string {
        public static final int action_settings=0x7f060089;
        public static final int app_name=0x7f06008f;
        public static final int hello_world=0x7f06010f;
        public static final int key_click_event_id=0x7f06013f;
        public static final int key_view_position=0x7f060140;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0002;
        public static final int AppTheme=0x7f0a0066;
    }
}
