package com.syvero.libs.flutter_middleware;

public final class R {
  private R() {
  }

  public static final class Layout2 {

    public static final int custom_dialog = 2131493375;
    public static final int fragment_flutter;
    public static final int notification_action = 2131493860;
    public static final int notification_action_tombstone = 2131493861;
    public static final int notification_template_custom_big = 2131493868;
    public static final int notification_template_icon_group = 2131493869;
    public static final int notification_template_part_chronometer = 2131493873;
    public static final int notification_template_part_time = 2131493874;

    static {
      fragment_flutter = 2131493500;
    }
  }

  public static final class Id {

    public static final int accessibility_action_clickable_span = 2131296298;
    public static final int accessibility_custom_action_0 = 2131296302;
    public static final int accessibility_custom_action_1 = 2131296303;
    public static final int accessibility_custom_action_10 = 2131296304;
    public static final int accessibility_custom_action_11 = 2131296305;
    public static final int accessibility_custom_action_12 = 2131296306;
    public static final int accessibility_custom_action_13 = 2131296307;
    public static final int accessibility_custom_action_14 = 2131296308;
    public static final int accessibility_custom_action_15 = 2131296309;
    public static final int accessibility_custom_action_16 = 2131296310;
    public static final int accessibility_custom_action_17 = 2131296311;
    public static final int accessibility_custom_action_18 = 2131296312;
    public static final int accessibility_custom_action_19 = 2131296313;
    public static final int accessibility_custom_action_2 = 2131296314;
    public static final int accessibility_custom_action_20 = 2131296315;
    public static final int accessibility_custom_action_21 = 2131296316;
    public static final int accessibility_custom_action_22 = 2131296317;
    public static final int accessibility_custom_action_23 = 2131296318;
    public static final int accessibility_custom_action_24 = 2131296319;
    public static final int accessibility_custom_action_25 = 2131296320;
    public static final int accessibility_custom_action_26 = 2131296321;
    public static final int accessibility_custom_action_27 = 2131296322;
    public static final int accessibility_custom_action_28 = 2131296323;
    public static final int accessibility_custom_action_29 = 2131296324;
    public static final int accessibility_custom_action_3 = 2131296325;
    public static final int accessibility_custom_action_30 = 2131296326;
    public static final int accessibility_custom_action_31 = 2131296327;
    public static final int accessibility_custom_action_4 = 2131296328;
    public static final int accessibility_custom_action_5 = 2131296329;
    public static final int accessibility_custom_action_6 = 2131296330;
    public static final int accessibility_custom_action_7 = 2131296331;
    public static final int accessibility_custom_action_8 = 2131296332;
    public static final int accessibility_custom_action_9 = 2131296333;
    public static final int action_container = 2131296353;
    public static final int action_divider = 2131296355;
    public static final int action_image = 2131296356;
    public static final int action_text = 2131296362;
    public static final int actions = 2131296364;
    public static final int async = 2131296531;
    public static final int blocking = 2131296591;
    public static final int chronometer = 2131296872;
    public static final int dialog_button = 2131297221;
    public static final int forever = 2131297710;
    public static final int fragment_container_base;
    public static final int icon = 2131298005;
    public static final int icon_group = 2131298008;
    public static final int info = 2131298317;
    public static final int italic = 2131298332;
    public static final int line1 = 2131298801;
    public static final int line3 = 2131298802;
    public static final int normal = 2131299395;
    public static final int notification_background = 2131299411;
    public static final int notification_main_column = 2131299413;
    public static final int notification_main_column_container = 2131299414;
    public static final int right_icon = 2131300839;
    public static final int right_side = 2131300842;
    public static final int tag_accessibility_actions = 2131301334;
    public static final int tag_accessibility_clickable_spans = 2131301335;
    public static final int tag_accessibility_heading = 2131301336;
    public static final int tag_accessibility_pane_title = 2131301337;
    public static final int tag_screen_reader_focusable = 2131301352;
    public static final int tag_transition_group = 2131301354;
    public static final int tag_unhandled_key_event_manager = 2131301355;
    public static final int tag_unhandled_key_listeners = 2131301356;
    public static final int text = 2131301371;
    public static final int text2 = 2131301372;
    public static final int time = 2131301519;
    public static final int title = 2131301531;

    static {
      fragment_container_base = 2131297726;
    }
  }

  public static final class Anim {
    public static final int bottom_in;
    public static final int bottom_out;

    static {
      bottom_in = 2130772004;
      bottom_out = 2130772005;
    }
  }
}
