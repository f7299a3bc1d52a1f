package com.example.dikdok;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int black = 0x7f060021;

    public static int purple_200 = 0x7f060305;

    public static int purple_500 = 0x7f060306;

    public static int purple_700 = 0x7f060307;

    public static int teal_200 = 0x7f060314;

    public static int teal_700 = 0x7f060315;

    public static int white = 0x7f06031a;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_background = 0x7f0800e1;

    public static int ic_launcher_foreground = 0x7f0800e2;

    public static int logo_app = 0x7f0800ed;

    public static int logo_black = 0x7f0800ee;

    public static int logo_splash = 0x7f0800ef;

    public static int logo_text = 0x7f0800f0;

    public static int splash_background = 0x7f080139;

    public static int splash_icon_circular = 0x7f08013a;

    public static int splash_icon_composite = 0x7f08013b;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0f0000;

    public static int ic_launcher_round = 0x7f0f0001;
  }

  public static final class string {
    private string() {}

    public static int about = 0x7f11001b;

    public static int account = 0x7f11001c;

    public static int activities = 0x7f11001d;

    public static int add_comment = 0x7f11001e;

    public static int admin_panel = 0x7f11001f;

    public static int app_name = 0x7f110021;

    public static int balance = 0x7f110023;

    public static int bio = 0x7f110024;

    public static int comment = 0x7f110038;

    public static int comments = 0x7f110039;

    public static int dark_mode = 0x7f11003b;

    public static int earnings = 0x7f11003f;

    public static int edit_profile = 0x7f110040;

    public static int email = 0x7f110041;

    public static int features_tab = 0x7f110080;

    public static int first_name = 0x7f110081;

    public static int follow = 0x7f110082;

    public static int followers = 0x7f110083;

    public static int following = 0x7f110084;

    public static int for_you = 0x7f110085;

    public static int friends = 0x7f110086;

    public static int go_live = 0x7f110087;

    public static int history = 0x7f110089;

    public static int home = 0x7f11008a;

    public static int info = 0x7f11008e;

    public static int last_name = 0x7f110090;

    public static int like = 0x7f110091;

    public static int likes = 0x7f110092;

    public static int live = 0x7f110093;

    public static int logout = 0x7f110094;

    public static int message = 0x7f1100f3;

    public static int messages = 0x7f1100f4;

    public static int new_tab = 0x7f110134;

    public static int no_comments = 0x7f110135;

    public static int notifications = 0x7f110137;

    public static int payments = 0x7f11013f;

    public static int privacy = 0x7f110140;

    public static int privacy_policy = 0x7f110141;

    public static int private_account = 0x7f110142;

    public static int profile = 0x7f110143;

    public static int push_notifications = 0x7f110144;

    public static int recent_transactions = 0x7f110147;

    public static int replying_to = 0x7f110148;

    public static int results = 0x7f110149;

    public static int rewards = 0x7f11014a;

    public static int rewards_tab = 0x7f11014b;

    public static int rules = 0x7f11014c;

    public static int save = 0x7f11014d;

    public static int save_changes = 0x7f11014e;

    public static int saved = 0x7f11014f;

    public static int search = 0x7f110150;

    public static int settings = 0x7f110156;

    public static int share = 0x7f110157;

    public static int terms = 0x7f11015e;

    public static int top_up = 0x7f110161;

    public static int trend = 0x7f110162;

    public static int upload = 0x7f110163;

    public static int users = 0x7f110164;

    public static int video_upload = 0x7f110165;

    public static int videos = 0x7f110166;

    public static int wallet = 0x7f110167;

    public static int what_want_to_do = 0x7f110168;

    public static int withdraw = 0x7f110169;
  }

  public static final class style {
    private style() {}

    public static int Theme_Dikdok = 0x7f120256;

    public static int Theme_Dikdok_Splash = 0x7f120257;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f140000;

    public static int data_extraction_rules = 0x7f140001;
  }
}
