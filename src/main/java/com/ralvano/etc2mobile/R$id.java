/*
 * Defines a flat table of public static final int identifiers, one per name, with no methods, no
 * instance state and nothing computed at run time. Each value is an int literal, so every field is
 * a compile-time constant that javac copies into any class that reads it; a changed value reaches
 * those classes only once they are recompiled. Within each unbroken run the names appear in
 * code-point order and each value is exactly one above the field before it. The first run goes
 * from 0x7f0901b9 to 0x7f090384 and the second from 0x7f0908b7 to 0x7f090a51. No field refers to
 * another, so callers depend only on each value staying distinct.
 */
package com.ralvano.etc2mobile;

/**
 * Resource identifier constants for views in the layouts.
 */
public final class R$id {
  /**
   * Opens the first unbroken run. In decimal, the form most logs and debuggers print for an int,
   * 0x7f0901b9 reads 2131296697, which lets a logged number be traced back to this name. The high
   * bit is clear here and in every other value in the class, so all of them are positive ints and
   * compare in the same order as their hex forms.
   */
  public static final int cb_inovice_channel_personal=0x7f0901b9;
  /**
   * cb_inovice_channel_personal sorts ahead of this field because the two names first differ at
   * their sixth character, where 'o' comes before 'v'. This field's value, 0x7f0901ba, follows
   * from that position as one above the field before it.
   */
  public static final int cb_invoice_channel=0x7f0901ba;
  public static final int cb_invoice_channel_company=0x7f0901bb;
  /**
   * Distinct from cb_invoice_channel and cb_invoice_channel_company. Neighbouring values differ by
   * only one, so picking the wrong field still compiles and silently yields another identifier.
   */
  public static final int cb_invoice_select=0x7f0901bc;
  public static final int cb_notice=0x7f0901bd;
  public static final int cb_pay_select=0x7f0901be;
  public static final int cb_pay_type=0x7f0901bf;
  /**
   * cb_select_all (0x7f0901c0) and cb_selected_all (0x7f0901c1) are separate identifiers one
   * apart. Referring to the wrong one compiles cleanly and produces a different int, so a lookup
   * misses at run time instead of failing at build time.
   */
  public static final int cb_select_all=0x7f0901c0;
  public static final int cb_selected_all=0x7f0901c1;
  /**
   * The cb_sign_in_ fields run in name order, not numeric order: eight, five, four, nine, one,
   * seven, six, ten, three, two. That puts cb_sign_in_one at 0x7f0901c6 and cb_sign_in_two at
   * 0x7f0901cb, so code that treats them as a numbered sequence must map each word to its field
   * explicitly rather than add an offset to a base value.
   */
  public static final int cb_sign_in_eight=0x7f0901c2;
  public static final int cb_sign_in_five=0x7f0901c3;
  public static final int cb_sign_in_four=0x7f0901c4;
  public static final int cb_sign_in_nine=0x7f0901c5;
  public static final int cb_sign_in_one=0x7f0901c6;
  public static final int cb_sign_in_seven=0x7f0901c7;
  public static final int cb_sign_in_six=0x7f0901c8;
  public static final int cb_sign_in_ten=0x7f0901c9;
  public static final int cb_sign_in_three=0x7f0901ca;
  public static final int cb_sign_in_two=0x7f0901cb;
  /**
   * cd_modify_pw falls between the cb_ and center names because 'd' follows 'b' at the second
   * character. Its value, 0x7f0901cc, comes directly after cb_sign_in_two's 0x7f0901cb.
   */
  public static final int cd_modify_pw=0x7f0901cc;
  public static final int center=0x7f0901cd;
  /**
   * centerCrop, centerInside, center_crop and center_inside are four separate identifiers. The
   * camel-case forms sort first because uppercase letters come before the underscore in code-point
   * order, which is why centerCrop is 0x7f0901ce while center_crop is 0x7f0901d0.
   */
  public static final int centerCrop=0x7f0901ce;
  public static final int centerInside=0x7f0901cf;
  public static final int center_crop=0x7f0901d0;
  public static final int center_horizontal=0x7f0901d1;
  public static final int center_inside=0x7f0901d2;
  public static final int center_vertical=0x7f0901d3;
  /**
   * ch_ll and ch_titl come before chain because the underscore sorts below lowercase letters. The
   * values run 0x7f0901d4, then 0x7f0901d5, then chain at 0x7f0901d6.
   */
  public static final int ch_ll=0x7f0901d4;
  public static final int ch_titl=0x7f0901d5;
  public static final int chain=0x7f0901d6;
  public static final int chains=0x7f0901d7;
  public static final int chan_ll=0x7f0901d8;
  public static final int chan_shengming=0x7f0901d9;
  /**
   * changTime (0x7f0901da) comes before chang_car_msg_vs (0x7f0901db) because 'T' sorts ahead of
   * '_'. Both precede change_car_next_step, where '_' in turn sorts ahead of 'e'.
   */
  public static final int changTime=0x7f0901da;
  public static final int chang_car_msg_vs=0x7f0901db;
  public static final int change_car_next_step=0x7f0901dc;
  public static final int change_card_pull=0x7f0901dd;
  public static final int change_etc_cb=0x7f0901de;
  public static final int change_etc_lv=0x7f0901df;
  public static final int change_etc_tv=0x7f0901e0;
  public static final int change_iv_back=0x7f0901e1;
  public static final int check_pay_btn=0x7f0901e2;
  /**
   * check_pay_btn, checkbox and checked hold the consecutive values 0x7f0901e2 to 0x7f0901e4. As
   * compile-time constants they can all serve as case labels in one switch, and that switch
   * compiles only while their values stay distinct.
   */
  public static final int checkbox=0x7f0901e3;
  public static final int checked=0x7f0901e4;
  public static final int chip=0x7f0901e5;
  /**
   * chip, chip1, chip2, chip3 and chip_group run from 0x7f0901e5 to 0x7f0901e9 in that order. The
   * bare name sorts first because it is a prefix of the others, and digits sort below the
   * underscore, so chip_group comes last.
   */
  public static final int chip1=0x7f0901e6;
  public static final int chip2=0x7f0901e7;
  public static final int chip3=0x7f0901e8;
  public static final int chip_group=0x7f0901e9;
  public static final int choise_card_again_lv=0x7f0901ea;
  public static final int choise_card_again_next_step=0x7f0901eb;
  public static final int chronometer=0x7f0901ec;
  public static final int cip_order_sreach_btn=0x7f0901ed;
  public static final int circleIndicator=0x7f0901ee;
  public static final int circle_center=0x7f0901ef;
  public static final int city_hot_text=0x7f0901f0;
  public static final int city_letter_list=0x7f0901f1;
  public static final int city_locate_failed=0x7f0901f2;
  public static final int city_locate_state=0x7f0901f3;
  public static final int city_locate_success_img=0x7f0901f4;
  public static final int city_locating_progress=0x7f0901f5;
  public static final int city_locating_state=0x7f0901f6;
  public static final int city_name=0x7f0901f7;
  public static final int ck_sutong=0x7f0901f8;
  public static final int clean_account_post_in=0x7f0901f9;
  public static final int clear_text=0x7f0901fa;
  public static final int clip_horizontal=0x7f0901fb;
  public static final int clip_vertical=0x7f0901fc;
  public static final int clockwise=0x7f0901fd;
  public static final int collapseActionView=0x7f0901fe;
  public static final int company_tv=0x7f0901ff;
  /**
   * confirm_btn (0x7f090200) and confirm_button (0x7f090201) have different values and sort in
   * this order because the names first differ at 't' versus 'u'. Using one where the other is
   * expected gives a lookup with no match, not a compile error.
   */
  public static final int confirm_btn=0x7f090200;
  public static final int confirm_button=0x7f090201;
  public static final int container=0x7f090202;
  /**
   * content, contentPanel and content_view are three distinct identifiers. contentPanel sorts
   * between the other two because 'P' precedes '_', and content itself is 0x7f090203, one above
   * container.
   */
  public static final int content=0x7f090203;
  public static final int contentPanel=0x7f090204;
  public static final int content_view=0x7f090205;
  public static final int context=0x7f090206;
  public static final int contiguous=0x7f090207;
  public static final int coordinator=0x7f090208;
  public static final int cos=0x7f090209;
  public static final int counterclockwise=0x7f09020a;
  public static final int country=0x7f09020b;
  public static final int coupon_info=0x7f09020c;
  public static final int courierFee_center=0x7f09020d;
  public static final int courierFee_line_buttom=0x7f09020e;
  public static final int courierFee_line_top=0x7f09020f;
  public static final int custom=0x7f090210;
  public static final int customPanel=0x7f090211;
  public static final int custom_radio_group=0x7f090212;
  public static final int custom_slide_layout=0x7f090213;
  public static final int cut=0x7f090214;
  /**
   * The cv_ names run from cv_about_us at 0x7f090215 to cv_way at 0x7f090233. That is thirty-one
   * fields with consecutive values and no gap.
   */
  public static final int cv_about_us=0x7f090215;
  public static final int cv_account_info=0x7f090216;
  public static final int cv_account_video=0x7f090217;
  public static final int cv_address=0x7f090218;
  public static final int cv_back_reason=0x7f090219;
  public static final int cv_booking=0x7f09021a;
  public static final int cv_car_img=0x7f09021b;
  public static final int cv_courier=0x7f09021c;
  public static final int cv_courier_first_to_card=0x7f09021d;
  public static final int cv_identity_card=0x7f09021e;
  public static final int cv_info=0x7f09021f;
  public static final int cv_install=0x7f090220;
  public static final int cv_install_way=0x7f090221;
  public static final int cv_invoice_header=0x7f090222;
  public static final int cv_logistics_new=0x7f090223;
  public static final int cv_main=0x7f090224;
  public static final int cv_nine_spa=0x7f090225;
  public static final int cv_order_item=0x7f090226;
  public static final int cv_order_msg=0x7f090227;
  public static final int cv_pay=0x7f090228;
  public static final int cv_post=0x7f090229;
  public static final int cv_post_address=0x7f09022a;
  public static final int cv_preference=0x7f09022b;
  public static final int cv_refund_reason=0x7f09022c;
  public static final int cv_refund_reason_list=0x7f09022d;
  public static final int cv_service_charge=0x7f09022e;
  public static final int cv_tr_service_charge_header=0x7f09022f;
  public static final int cv_traffic_push_map=0x7f090230;
  public static final int cv_type=0x7f090231;
  public static final int cv_un_refund_reason=0x7f090232;
  public static final int cv_way=0x7f090233;
  /**
   * The move from the cv_ names to dashboard_view still advances by exactly one, from 0x7f090233
   * to 0x7f090234. Values follow name order alone, with no grouping by prefix.
   */
  public static final int dashboard_view=0x7f090234;
  public static final int date=0x7f090235;
  public static final int date_picker_actions=0x7f090236;
  public static final int day=0x7f090237;
  public static final int dealTime=0x7f090238;
  public static final int decelerate=0x7f090239;
  public static final int decelerateAndComplete=0x7f09023a;
  public static final int declare=0x7f09023b;
  /**
   * decode, decode_failed and decode_succeeded are plain int identifiers like the rest. Nothing in
   * this class ties them together, so any pairing between them is set by the code that reads them.
   */
  public static final int decode=0x7f09023c;
  public static final int decode_failed=0x7f09023d;
  public static final int decode_succeeded=0x7f09023e;
  public static final int decor_content_parent=0x7f09023f;
  public static final int deduction=0x7f090240;
  public static final int deduction_parent=0x7f090241;
  public static final int default_activity_button=0x7f090242;
  public static final int deltaRelative=0x7f090243;
  public static final int design_bottom_sheet=0x7f090244;
  public static final int design_menu_item_action_area=0x7f090245;
  public static final int design_menu_item_action_area_stub=0x7f090246;
  public static final int design_menu_item_text=0x7f090247;
  public static final int design_navigation_view=0x7f090248;
  public static final int dgv_wobble_tag=0x7f090249;
  public static final int dialog_button=0x7f09024a;
  public static final int dialog_textViewID=0x7f09024b;
  /**
   * dialog_textViewID1 follows dialog_textViewID because it is the longer name with the same
   * prefix. That gives it 0x7f09024c, directly after 0x7f09024b.
   */
  public static final int dialog_textViewID1=0x7f09024c;
  public static final int dimensions=0x7f09024d;
  public static final int direct=0x7f09024e;
  public static final int disableHome=0x7f09024f;
  public static final int disablePostScroll=0x7f090250;
  public static final int disableScroll=0x7f090251;
  public static final int disabled=0x7f090252;
  public static final int disjoint=0x7f090253;
  public static final int divider=0x7f090254;
  public static final int divider_line=0x7f090255;
  public static final int divider_line_long=0x7f090256;
  public static final int dk=0x7f090257;
  public static final int dragDown=0x7f090258;
  public static final int dragEnd=0x7f090259;
  public static final int dragLeft=0x7f09025a;
  public static final int dragRight=0x7f09025b;
  public static final int dragStart=0x7f09025c;
  public static final int dragUp=0x7f09025d;
  public static final int dropdown_menu=0x7f09025e;
  public static final int dynamic_grid=0x7f09025f;
  public static final int easeIn=0x7f090260;
  public static final int easeInOut=0x7f090261;
  public static final int easeOut=0x7f090262;
  public static final int ec_tv_note_1=0x7f090263;
  public static final int ed_invitation_code=0x7f090264;
  public static final int edit_account=0x7f090265;
  public static final int edit_address=0x7f090266;
  public static final int edit_balance=0x7f090267;
  public static final int edit_bank_account=0x7f090268;
  public static final int edit_bank_name=0x7f090269;
  public static final int edit_bank_people=0x7f09026a;
  public static final int edit_bill_unit=0x7f09026b;
  public static final int edit_car_data=0x7f09026c;
  public static final int edit_car_no=0x7f09026d;
  public static final int edit_car_user=0x7f09026e;
  /**
   * edit_card_no, edit_card_number, et_card_num and et_card_number are four unrelated identifiers:
   * 0x7f09026f, 0x7f090270, 0x7f0902ae and 0x7f0902af. Similar spelling implies no shared value,
   * so switching a caller from one to another changes the int it passes.
   */
  public static final int edit_card_no=0x7f09026f;
  public static final int edit_card_number=0x7f090270;
  public static final int edit_code=0x7f090271;
  public static final int edit_email=0x7f090272;
  public static final int edit_id_no=0x7f090273;
  public static final int edit_invoice_title=0x7f090274;
  public static final int edit_license=0x7f090275;
  public static final int edit_linkman=0x7f090276;
  /**
   * edit_lowmoney here, and group_low_money and group_lowmoeny further down, are three distinct
   * values. Each spelling names its own constant, so every reference must match its spelling
   * exactly.
   */
  public static final int edit_lowmoney=0x7f090277;
  public static final int edit_mobile_no=0x7f090278;
  public static final int edit_order_no=0x7f090279;
  public static final int edit_password=0x7f09027a;
  public static final int edit_password_new=0x7f09027b;
  public static final int edit_payer_address=0x7f09027c;
  public static final int edit_payer_phone=0x7f09027d;
  public static final int edit_payer_tax_code=0x7f09027e;
  public static final int edit_phone_number=0x7f09027f;
  public static final int edit_phone_register=0x7f090280;
  public static final int edit_post_code=0x7f090281;
  public static final int edit_pw_set=0x7f090282;
  public static final int edit_pw_set_again=0x7f090283;
  public static final int edit_query=0x7f090284;
  public static final int edit_recharge=0x7f090285;
  public static final int edit_security_code=0x7f090286;
  public static final int edit_tax_address=0x7f090287;
  public static final int edit_tax_payer_no=0x7f090288;
  public static final int edit_user_address=0x7f090289;
  public static final int edit_username=0x7f09028a;
  public static final int edit_username_new=0x7f09028b;
  public static final int edit_verify_code_new=0x7f09028c;
  public static final int elastic=0x7f09028d;
  public static final int elv_main=0x7f09028e;
  public static final int empty_image=0x7f09028f;
  public static final int empty_text=0x7f090290;
  /**
   * enPlazaID sorts ahead of end because 'P' has a lower code point than 'd'. That is why its
   * value, 0x7f090291, precedes end's 0x7f090292 even though the name contains an uppercase
   * letter.
   */
  public static final int enPlazaID=0x7f090291;
  public static final int end=0x7f090292;
  public static final int endToStart=0x7f090293;
  public static final int end_padder=0x7f090294;
  public static final int enterAlways=0x7f090295;
  public static final int enterAlwaysCollapsed=0x7f090296;
  /**
   * et is the shortest name with this prefix, so it takes the lowest value, 0x7f090297.
   * et_BJCardNo follows at 0x7f090298 and precedes et_account because 'B' sorts before 'a'.
   */
  public static final int et=0x7f090297;
  public static final int et_BJCardNo=0x7f090298;
  public static final int et_account=0x7f090299;
  public static final int et_account_name=0x7f09029a;
  public static final int et_address=0x7f09029b;
  public static final int et_alreay_apply_card=0x7f09029c;
  public static final int et_appeal_content=0x7f09029d;
  public static final int et_bank_name=0x7f09029e;
  public static final int et_bank_number=0x7f09029f;
  public static final int et_bank_people=0x7f0902a0;
  public static final int et_bill=0x7f0902a1;
  public static final int et_car_brand=0x7f0902a2;
  /**
   * The eight et_car_license_inputbox fields hold 0x7f0902a3 to 0x7f0902aa in suffix order. Name
   * order and numeric order agree here only because each suffix is a single digit: for example,
   * inputbox5 is 0x7f0902a3 plus 4, or 0x7f0902a7.
   */
  public static final int et_car_license_inputbox1=0x7f0902a3;
  public static final int et_car_license_inputbox2=0x7f0902a4;
  public static final int et_car_license_inputbox3=0x7f0902a5;
  public static final int et_car_license_inputbox4=0x7f0902a6;
  public static final int et_car_license_inputbox5=0x7f0902a7;
  public static final int et_car_license_inputbox6=0x7f0902a8;
  public static final int et_car_license_inputbox7=0x7f0902a9;
  public static final int et_car_license_inputbox8=0x7f0902aa;
  public static final int et_car_name=0x7f0902ab;
  public static final int et_car_type=0x7f0902ac;
  public static final int et_card_name=0x7f0902ad;
  public static final int et_card_num=0x7f0902ae;
  public static final int et_card_number=0x7f0902af;
  public static final int et_channel_code=0x7f0902b0;
  public static final int et_company_name=0x7f0902b1;
  public static final int et_detailed_content=0x7f0902b2;
  public static final int et_duih=0x7f0902b3;
  public static final int et_edit_username=0x7f0902b4;
  public static final int et_email=0x7f0902b5;
  public static final int et_entrance_name=0x7f0902b6;
  public static final int et_evaluate=0x7f0902b7;
  public static final int et_export_name=0x7f0902b8;
  public static final int et_feed=0x7f0902b9;
  public static final int et_get_prize_name=0x7f0902ba;
  public static final int et_get_prize_number=0x7f0902bb;
  public static final int et_id_card=0x7f0902bc;
  public static final int et_inovice_code=0x7f0902bd;
  public static final int et_input_logput=0x7f0902be;
  public static final int et_input_ver_code=0x7f0902bf;
  public static final int et_invoice_address=0x7f0902c0;
  public static final int et_invoice_company_address=0x7f0902c1;
  public static final int et_invoice_company_email=0x7f0902c2;
  public static final int et_invoice_email=0x7f0902c3;
  public static final int et_invoice_info=0x7f0902c4;
  public static final int et_invoice_linkman=0x7f0902c5;
  public static final int et_invoice_personal_linkman=0x7f0902c6;
  public static final int et_lesutong_account=0x7f0902c7;
  public static final int et_license_number=0x7f0902c8;
  public static final int et_logistics=0x7f0902c9;
  public static final int et_name=0x7f0902ca;
  public static final int et_new_pw=0x7f0902cb;
  public static final int et_new_pw_again=0x7f0902cc;
  public static final int et_old_company=0x7f0902cd;
  public static final int et_old_pwd=0x7f0902ce;
  public static final int et_orgnaization=0x7f0902cf;
  public static final int et_passage_time=0x7f0902d0;
  public static final int et_payer=0x7f0902d1;
  public static final int et_phone=0x7f0902d2;
  public static final int et_phone_name=0x7f0902d3;
  public static final int et_phone_number=0x7f0902d4;
  public static final int et_plate_no=0x7f0902d5;
  public static final int et_post_company=0x7f0902d6;
  public static final int et_refund_reason=0x7f0902d7;
  public static final int et_start_date=0x7f0902d8;
  public static final int et_stop_date=0x7f0902d9;
  public static final int et_taxpayer_no=0x7f0902da;
  public static final int et_tuijian=0x7f0902db;
  public static final int et_user_address=0x7f0902dc;
  public static final int et_user_contact=0x7f0902dd;
  public static final int et_user_idcode=0x7f0902de;
  public static final int et_user_invoice=0x7f0902df;
  public static final int et_user_name=0x7f0902e0;
  public static final int et_user_phone=0x7f0902e1;
  public static final int et_user_taxpayerNo=0x7f0902e2;
  public static final int et_user_type=0x7f0902e3;
  public static final int et_user_user=0x7f0902e4;
  public static final int et_vehicle_license=0x7f0902e5;
  public static final int et_vehicle_no=0x7f0902e6;
  public static final int et_zip_code=0x7f0902e7;
  /**
   * etc_cardnumber_value follows et_zip_code because the underscore sorts before 'c'. The sequence
   * steps from 0x7f0902e7 to 0x7f0902e8 with no gap.
   */
  public static final int etc_cardnumber_value=0x7f0902e8;
  public static final int etc_chan_ptrs=0x7f0902e9;
  public static final int etc_change_car_num=0x7f0902ea;
  public static final int etc_change_cb=0x7f0902eb;
  public static final int etop_ib_back=0x7f0902ec;
  public static final int etop_ib_change=0x7f0902ed;
  public static final int etop_ib_flash=0x7f0902ee;
  public static final int etop_ib_take_pic=0x7f0902ef;
  public static final int etop_rl_scan=0x7f0902f0;
  public static final int etop_sv_scan=0x7f0902f1;
  public static final int etop_tv_mode=0x7f0902f2;
  public static final int etop_tv_remind=0x7f0902f3;
  public static final int evtl_title_ib_back=0x7f0902f4;
  public static final int evtl_title_tv_head=0x7f0902f5;
  public static final int exitUntilCollapsed=0x7f0902f6;
  public static final int expand_activities_button=0x7f0902f7;
  public static final int expandablelistview=0x7f0902f8;
  public static final int expanded_menu=0x7f0902f9;
  public static final int express_card_fee=0x7f0902fa;
  public static final int express_fee=0x7f0902fb;
  public static final int express_info=0x7f0902fc;
  public static final int express_order=0x7f0902fd;
  public static final int fade=0x7f0902fe;
  public static final int fail_info=0x7f0902ff;
  public static final int fb_select_type_card=0x7f090300;
  public static final int feedback_list_rv=0x7f090301;
  public static final int fill=0x7f090302;
  public static final int fill_horizontal=0x7f090303;
  public static final int fill_vertical=0x7f090304;
  public static final int filled=0x7f090305;
  public static final int first_cl=0x7f090306;
  public static final int first_co=0x7f090307;
  public static final int first_ct=0x7f090308;
  public static final int first_line=0x7f090309;
  public static final int first_weather=0x7f09030a;
  /**
   * fitBottomStart to fitXY sort before fit_center for the same uppercase-before-underscore reason
   * as the center names. So fitXY is 0x7f090310 while fit_xy is 0x7f090314, and the two spellings
   * are unrelated values.
   */
  public static final int fitBottomStart=0x7f09030b;
  public static final int fitCenter=0x7f09030c;
  public static final int fitEnd=0x7f09030d;
  public static final int fitStart=0x7f09030e;
  public static final int fitToContents=0x7f09030f;
  public static final int fitXY=0x7f090310;
  public static final int fit_center=0x7f090311;
  public static final int fit_end=0x7f090312;
  public static final int fit_start=0x7f090313;
  public static final int fit_xy=0x7f090314;
  public static final int fixed=0x7f090315;
  public static final int fl_feed=0x7f090316;
  public static final int fl_get_prize=0x7f090317;
  public static final int fl_inner=0x7f090318;
  public static final int fl_main=0x7f090319;
  public static final int fl_main_recond=0x7f09031a;
  public static final int fl_traffic_data=0x7f09031b;
  public static final int fl_traffic_hint_option=0x7f09031c;
  public static final int flip=0x7f09031d;
  public static final int floating=0x7f09031e;
  public static final int focusCrop=0x7f09031f;
  public static final int forever=0x7f090320;
  public static final int fr_list_parent=0x7f090321;
  public static final int fragment=0x7f090322;
  public static final int frame_layout=0x7f090323;
  public static final int getRandom=0x7f090324;
  public static final int ghost_view=0x7f090325;
  public static final int ghost_view_holder=0x7f090326;
  public static final int glide_custom_view_target_tag=0x7f090327;
  public static final int go_to_shop_tv=0x7f090328;
  public static final int gone=0x7f090329;
  public static final int gradientProgressBar=0x7f09032a;
  public static final int gradientProgressTips=0x7f09032b;
  public static final int graph=0x7f09032c;
  public static final int graph_wrap=0x7f09032d;
  public static final int gridview=0x7f09032e;
  /**
   * group takes 0x7f09032f and groups takes 0x7f09036d, sixty-two places later. Every group_ name
   * sorts between those two because the underscore is below 's'.
   */
  public static final int group=0x7f09032f;
  /**
   * group_0_cost to group_0_item3 come before group_accept because the digit 0 sorts below every
   * letter. Item suffixes 0 to 3 map to 0x7f090332 through 0x7f090335.
   */
  public static final int group_0_cost=0x7f090330;
  public static final int group_0_img=0x7f090331;
  public static final int group_0_item0=0x7f090332;
  public static final int group_0_item1=0x7f090333;
  public static final int group_0_item2=0x7f090334;
  public static final int group_0_item3=0x7f090335;
  public static final int group_accept=0x7f090336;
  public static final int group_accept_LinearLayout=0x7f090337;
  public static final int group_accept_union_pay_LinearLayout=0x7f090338;
  public static final int group_action_bar=0x7f090339;
  public static final int group_action_sheet=0x7f09033a;
  public static final int group_address=0x7f09033b;
  public static final int group_appoint_info=0x7f09033c;
  public static final int group_card_no=0x7f09033d;
  public static final int group_content=0x7f09033e;
  public static final int group_coupon=0x7f09033f;
  public static final int group_default=0x7f090340;
  public static final int group_delete=0x7f090341;
  public static final int group_details=0x7f090342;
  public static final int group_divider=0x7f090343;
  public static final int group_info_net_hall=0x7f090344;
  public static final int group_install_way=0x7f090345;
  public static final int group_invoice=0x7f090346;
  public static final int group_invoice_title=0x7f090347;
  public static final int group_invoice_type=0x7f090348;
  public static final int group_license_type=0x7f090349;
  public static final int group_linkman=0x7f09034a;
  public static final int group_load=0x7f09034b;
  /**
   * group_low_money (0x7f09034c) precedes group_lowmoeny (0x7f09034d) because '_' sorts before
   * 'm'. They are separate constants, one apart.
   */
  public static final int group_low_money=0x7f09034c;
  public static final int group_lowmoeny=0x7f09034d;
  public static final int group_moblie_no=0x7f09034e;
  public static final int group_more=0x7f09034f;
  public static final int group_net_hall=0x7f090350;
  public static final int group_notice=0x7f090351;
  public static final int group_obtain_address=0x7f090352;
  public static final int group_obtain_by_post=0x7f090353;
  public static final int group_obtain_by_self=0x7f090354;
  public static final int group_obtain_change_by_post=0x7f090355;
  public static final int group_password=0x7f090356;
  public static final int group_post_address=0x7f090357;
  public static final int group_post_address_add=0x7f090358;
  public static final int group_post_code=0x7f090359;
  public static final int group_price=0x7f09035a;
  public static final int group_promotion=0x7f09035b;
  public static final int group_protocol=0x7f09035c;
  public static final int group_query_buyer=0x7f09035d;
  public static final int group_query_by_read=0x7f09035e;
  public static final int group_recommend_code=0x7f09035f;
  public static final int group_road_debt=0x7f090360;
  public static final int group_sutong_card=0x7f090361;
  public static final int group_traffic=0x7f090362;
  public static final int group_traffic_title=0x7f090363;
  public static final int group_transation_way=0x7f090364;
  public static final int group_video_info=0x7f090365;
  public static final int group_video_local=0x7f090366;
  /**
   * group_week takes 0x7f090367, and group_week_1 to group_week_5 follow at 0x7f090368 to
   * 0x7f09036c. For n from 1 to 5, group_week_n equals 0x7f090367 plus n; for example, n = 3 gives
   * 0x7f09036a.
   */
  public static final int group_week=0x7f090367;
  public static final int group_week_1=0x7f090368;
  public static final int group_week_2=0x7f090369;
  public static final int group_week_3=0x7f09036a;
  public static final int group_week_4=0x7f09036b;
  public static final int group_week_5=0x7f09036c;
  public static final int groups=0x7f09036d;
  public static final int guide_feature=0x7f09036e;
  public static final int guide_indicator=0x7f09036f;
  public static final int guide_viewpager=0x7f090370;
  public static final int guideline=0x7f090371;
  public static final int gv_parking=0x7f090372;
  public static final int header_bg=0x7f090373;
  public static final int header_title=0x7f090374;
  public static final int hideable=0x7f090375;
  public static final int hint=0x7f090376;
  public static final int hint_map_view=0x7f090377;
  public static final int home=0x7f090378;
  public static final int homeAsUp=0x7f090379;
  public static final int home_container=0x7f09037a;
  public static final int home_scrollview=0x7f09037b;
  public static final int home_traffic=0x7f09037c;
  public static final int honorRequest=0x7f09037d;
  public static final int hot_city_grid=0x7f09037e;
  public static final int hour=0x7f09037f;
  /**
   * ia_order_list_id and ia_swipe_refresh come before the iaod_ names because '_' sorts below 'o'.
   */
  public static final int ia_order_list_id=0x7f090380;
  public static final int ia_swipe_refresh=0x7f090381;
  public static final int iaod_et_date=0x7f090382;
  public static final int iaod_et_license_num=0x7f090383;
  /**
   * iaod_et_order_num closes the first run at 0x7f090384, which is 2131297156 in decimal. Starting
   * from cb_inovice_channel_personal at 0x7f0901b9, the difference 0x384 minus 0x1b9 is 459 steps,
   * matching the 460 fields in this run.
   */
  public static final int iaod_et_order_num=0x7f090384;

    /**
     * tv_BJIDCard, at 0x7f0908b7, does not follow on from iaod_et_order_num's 0x7f090384. Values
     * are contiguous only within each run, so no field may be computed from another across this
     * boundary. In decimal this value is 2131298487.
     */
    public static final int tv_BJIDCard=0x7f0908b7;
    /**
     * tv_BJIDCard, tv_Info, tv_LabelNo and tv_LicenseNum lead the tv_ names because their
     * uppercase letters sort below every lowercase letter and below the underscore.
     */
    public static final int tv_Info=0x7f0908b8;
    public static final int tv_LabelNo=0x7f0908b9;
    public static final int tv_LicenseNum=0x7f0908ba;
    /**
     * tv_a_identityA and tv_a_identityB differ only in their final letter, giving 0x7f0908bb and
     * 0x7f0908bc.
     */
    public static final int tv_a_identityA=0x7f0908bb;
    public static final int tv_a_identityB=0x7f0908bc;
    public static final int tv_account=0x7f0908bd;
    public static final int tv_account_address=0x7f0908be;
    public static final int tv_account_card_a=0x7f0908bf;
    public static final int tv_account_card_b=0x7f0908c0;
    public static final int tv_account_code=0x7f0908c1;
    public static final int tv_account_contact=0x7f0908c2;
    public static final int tv_account_group=0x7f0908c3;
    public static final int tv_account_introduction=0x7f0908c4;
    public static final int tv_account_invoice=0x7f0908c5;
    public static final int tv_account_name=0x7f0908c6;
    public static final int tv_account_no=0x7f0908c7;
    public static final int tv_account_phone=0x7f0908c8;
    public static final int tv_account_taxpayer_no=0x7f0908c9;
    public static final int tv_account_type=0x7f0908ca;
    public static final int tv_account_user=0x7f0908cb;
    public static final int tv_account_video=0x7f0908cc;
    /**
     * The tv_activateCard_ names come before tv_active because the names first differ at the ninth
     * character, where 'a' precedes 'e'.
     */
    public static final int tv_activateCard_color=0x7f0908cd;
    public static final int tv_activateCard_owner=0x7f0908ce;
    public static final int tv_activateCard_plateNo=0x7f0908cf;
    public static final int tv_active=0x7f0908d0;
    public static final int tv_active_address=0x7f0908d1;
    public static final int tv_active_date=0x7f0908d2;
    public static final int tv_active_found_time=0x7f0908d3;
    public static final int tv_active_get_person=0x7f0908d4;
    public static final int tv_active_get_time=0x7f0908d5;
    /**
     * tv_active_get_time1 sits between tv_active_get_time and tv_active_get_way. A name that
     * extends another sorts directly after it, and 't' precedes 'w'.
     */
    public static final int tv_active_get_time1=0x7f0908d6;
    public static final int tv_active_get_way=0x7f0908d7;
    public static final int tv_active_lose_time=0x7f0908d8;
    public static final int tv_active_money=0x7f0908d9;
    /**
     * tv_active_order_tang (0x7f0908da) precedes tv_active_orderno (0x7f0908db) because '_' sorts
     * below 'n'.
     */
    public static final int tv_active_order_tang=0x7f0908da;
    public static final int tv_active_orderno=0x7f0908db;
    public static final int tv_active_phone=0x7f0908dc;
    public static final int tv_active_price_name=0x7f0908dd;
    public static final int tv_active_send_time=0x7f0908de;
    public static final int tv_active_stong=0x7f0908df;
    public static final int tv_active_stong1=0x7f0908e0;
    public static final int tv_add_card_tips=0x7f0908e1;
    public static final int tv_address=0x7f0908e2;
    public static final int tv_address_code=0x7f0908e3;
    public static final int tv_agent=0x7f0908e4;
    public static final int tv_all_application=0x7f0908e5;
    public static final int tv_appeal=0x7f0908e6;
    public static final int tv_appeal_content=0x7f0908e7;
    public static final int tv_appoint_hall=0x7f0908e8;
    public static final int tv_appoint_time=0x7f0908e9;
    public static final int tv_appointment=0x7f0908ea;
    public static final int tv_appointment1=0x7f0908eb;
    public static final int tv_appointment_date=0x7f0908ec;
    public static final int tv_back_reason=0x7f0908ed;
    public static final int tv_back_reason_tableRow=0x7f0908ee;
    /**
     * The tv_balance_ names sort as text, not as amounts: 100, 1000, 500 and 800 map to
     * 0x7f0908ef, 0x7f0908f0, 0x7f0908f1 and 0x7f0908f2. A caller keyed on the numeric suffix has
     * to name each field rather than derive one value from another.
     */
    public static final int tv_balance_100=0x7f0908ef;
    public static final int tv_balance_1000=0x7f0908f0;
    public static final int tv_balance_500=0x7f0908f1;
    public static final int tv_balance_800=0x7f0908f2;
    public static final int tv_bank_name=0x7f0908f3;
    public static final int tv_bank_number=0x7f0908f4;
    public static final int tv_bank_people=0x7f0908f5;
    public static final int tv_begin_point=0x7f0908f6;
    public static final int tv_beijing_service=0x7f0908f7;
    public static final int tv_bind_card=0x7f0908f8;
    public static final int tv_biz_count=0x7f0908f9;
    public static final int tv_biz_name=0x7f0908fa;
    public static final int tv_biz_second_title=0x7f0908fb;
    public static final int tv_biz_three_title=0x7f0908fc;
    public static final int tv_book_date=0x7f0908fd;
    public static final int tv_booking_hall=0x7f0908fe;
    public static final int tv_booking_time=0x7f0908ff;
    public static final int tv_briefing_context=0x7f090900;
    public static final int tv_briefing_title=0x7f090901;
    public static final int tv_business_hall=0x7f090902;
    public static final int tv_buttom=0x7f090903;
    public static final int tv_buyer_name=0x7f090904;
    public static final int tv_buyer_name_title=0x7f090905;
    public static final int tv_c_color=0x7f090906;
    public static final int tv_c_photo=0x7f090907;
    public static final int tv_camera=0x7f090908;
    public static final int tv_camera_docnotify=0x7f090909;
    public static final int tv_camera_doctype=0x7f09090a;
    public static final int tv_can_num=0x7f09090b;
    public static final int tv_can_time=0x7f09090c;
    public static final int tv_cancel_service=0x7f09090d;
    public static final int tv_cancle=0x7f09090e;
    /**
     * tv_car, tv_carColor, tv_carSeats and tv_carType come before tv_car_body_image because
     * uppercase letters sort below '_'. Later, tv_car_vin comes before tv_card because '_' sorts
     * below 'd'.
     */
    public static final int tv_car=0x7f09090f;
    public static final int tv_carColor=0x7f090910;
    public static final int tv_carSeats=0x7f090911;
    public static final int tv_carType=0x7f090912;
    public static final int tv_car_body_image=0x7f090913;
    public static final int tv_car_brand=0x7f090914;
    public static final int tv_car_color=0x7f090915;
    public static final int tv_car_holder=0x7f090916;
    public static final int tv_car_id=0x7f090917;
    public static final int tv_car_img_content_one=0x7f090918;
    public static final int tv_car_img_content_three=0x7f090919;
    public static final int tv_car_img_content_two=0x7f09091a;
    public static final int tv_car_img_one=0x7f09091b;
    public static final int tv_car_img_three=0x7f09091c;
    public static final int tv_car_img_two=0x7f09091d;
    public static final int tv_car_lic_neg=0x7f09091e;
    public static final int tv_car_lic_pos=0x7f09091f;
    public static final int tv_car_no=0x7f090920;
    public static final int tv_car_num=0x7f090921;
    public static final int tv_car_plate_num=0x7f090922;
    public static final int tv_car_plate_numbers=0x7f090923;
    public static final int tv_car_recharge_money=0x7f090924;
    public static final int tv_car_type=0x7f090925;
    public static final int tv_car_username=0x7f090926;
    public static final int tv_car_vin=0x7f090927;
    public static final int tv_card=0x7f090928;
    /**
     * tv_cardNo (0x7f090929), tv_cardNo_off (0x7f09092a) and tv_cardNum (0x7f09092b) are distinct
     * from tv_card_no (0x7f09092f) and tv_card_num (0x7f09093d). The camel-case and underscore
     * spellings do not share values.
     */
    public static final int tv_cardNo=0x7f090929;
    public static final int tv_cardNo_off=0x7f09092a;
    public static final int tv_cardNum=0x7f09092b;
    public static final int tv_card_color=0x7f09092c;
    public static final int tv_card_info=0x7f09092d;
    public static final int tv_card_money=0x7f09092e;
    public static final int tv_card_no=0x7f09092f;
    public static final int tv_card_no_china_mobile_text=0x7f090930;
    public static final int tv_card_no_china_mobile_text_new=0x7f090931;
    public static final int tv_card_no_china_mobile_text_old=0x7f090932;
    public static final int tv_card_no_china_mobile_title=0x7f090933;
    public static final int tv_card_no_china_mobile_title_new=0x7f090934;
    public static final int tv_card_no_china_mobile_title_old=0x7f090935;
    public static final int tv_card_no_content=0x7f090936;
    public static final int tv_card_no_content_new=0x7f090937;
    public static final int tv_card_no_content_old=0x7f090938;
    public static final int tv_card_no_desc=0x7f090939;
    public static final int tv_card_no_former_content=0x7f09093a;
    /**
     * tv_card_no_new and tv_card_no_old follow the other tv_card_no_ names because, where the
     * names diverge, 'n' and 'o' come after 'c', 'd' and 'f'.
     */
    public static final int tv_card_no_new=0x7f09093b;
    public static final int tv_card_no_old=0x7f09093c;
    /**
     * tv_card_num and tv_card_number are separate identifiers. The shorter name sorts first,
     * giving 0x7f09093d and then 0x7f09093e.
     */
    public static final int tv_card_num=0x7f09093d;
    public static final int tv_card_number=0x7f09093e;
    public static final int tv_card_photo=0x7f09093f;
    public static final int tv_carmsg_cancel_notice=0x7f090940;
    public static final int tv_carmsg_car_no=0x7f090941;
    public static final int tv_carmsg_carcolor=0x7f090942;
    public static final int tv_carmsg_card_no=0x7f090943;
    public static final int tv_carmsg_label_no=0x7f090944;
    public static final int tv_cf_applyForm=0x7f090945;
    public static final int tv_cf_userAgree=0x7f090946;
    public static final int tv_change_card_post_price=0x7f090947;
    public static final int tv_channel_title=0x7f090948;
    public static final int tv_charge_date=0x7f090949;
    public static final int tv_child_data=0x7f09094a;
    public static final int tv_child_money=0x7f09094b;
    public static final int tv_child_title=0x7f09094c;
    public static final int tv_choiced_refund=0x7f09094d;
    public static final int tv_code=0x7f09094e;
    public static final int tv_color=0x7f09094f;
    public static final int tv_company_name=0x7f090950;
    public static final int tv_company_name_1=0x7f090951;
    public static final int tv_complaint_name=0x7f090952;
    public static final int tv_complaint_type=0x7f090953;
    /**
     * tv_confirm holds 0x7f090954, and tv_confirm_tv1 to tv_confirm_tv6 sit at 0x7f090955 to
     * 0x7f09095a. So for n from 1 to 6, tv_confirm_tvn equals 0x7f090954 plus n.
     */
    public static final int tv_confirm=0x7f090954;
    public static final int tv_confirm_tv1=0x7f090955;
    public static final int tv_confirm_tv2=0x7f090956;
    public static final int tv_confirm_tv3=0x7f090957;
    public static final int tv_confirm_tv4=0x7f090958;
    public static final int tv_confirm_tv5=0x7f090959;
    public static final int tv_confirm_tv6=0x7f09095a;
    public static final int tv_consume_data=0x7f09095b;
    public static final int tv_consume_money=0x7f09095c;
    public static final int tv_consume_title=0x7f09095d;
    public static final int tv_content=0x7f09095e;
    public static final int tv_content_one=0x7f09095f;
    public static final int tv_content_st=0x7f090960;
    public static final int tv_content_three=0x7f090961;
    public static final int tv_content_two=0x7f090962;
    public static final int tv_context=0x7f090963;
    /**
     * tv_context0 to tv_context10 do not sort numerically. tv_context10, at 0x7f090966 (2131298662
     * in decimal), lies between tv_context1 (0x7f090965) and tv_context2 (0x7f090967), so
     * tv_context2 is tv_context0's 0x7f090964 plus 3, not plus 2.
     */
    public static final int tv_context0=0x7f090964;
    public static final int tv_context1=0x7f090965;
    public static final int tv_context10=0x7f090966;
    /**
     * From tv_context2 to tv_context9 the suffix and the value advance together, from 0x7f090967
     * to 0x7f09096e, because single digits do sort in numeric order.
     */
    public static final int tv_context2=0x7f090967;
    public static final int tv_context3=0x7f090968;
    public static final int tv_context4=0x7f090969;
    public static final int tv_context5=0x7f09096a;
    public static final int tv_context6=0x7f09096b;
    public static final int tv_context7=0x7f09096c;
    public static final int tv_context8=0x7f09096d;
    public static final int tv_context9=0x7f09096e;
    public static final int tv_coupon=0x7f09096f;
    public static final int tv_coupon_money=0x7f090970;
    public static final int tv_coupon_title=0x7f090971;
    public static final int tv_coupon_title_item=0x7f090972;
    /**
     * tv_coupon_type, tv_coupon_type_hint and tv_coupon_type_hint_go take the consecutive values
     * 0x7f090973 to 0x7f090975, each name extending the one before it.
     */
    public static final int tv_coupon_type=0x7f090973;
    public static final int tv_coupon_type_hint=0x7f090974;
    public static final int tv_coupon_type_hint_go=0x7f090975;
    public static final int tv_coupon_unavailable_reason=0x7f090976;
    public static final int tv_coupon_unavailable_reason_title=0x7f090977;
    public static final int tv_coupon_yuan=0x7f090978;
    public static final int tv_courier_company=0x7f090979;
    public static final int tv_courier_number=0x7f09097a;
    public static final int tv_create_date=0x7f09097b;
    public static final int tv_create_time=0x7f09097c;
    public static final int tv_creattime_msg=0x7f09097d;
    public static final int tv_creattime_trip_hint_tj=0x7f09097e;
    public static final int tv_cue=0x7f09097f;
    public static final int tv_customer_name=0x7f090980;
    public static final int tv_customer_phone=0x7f090981;
    public static final int tv_date=0x7f090982;
    public static final int tv_delete_subscription=0x7f090983;
    public static final int tv_desc=0x7f090984;
    public static final int tv_describe=0x7f090985;
    public static final int tv_detailed=0x7f090986;
    public static final int tv_device_id_content=0x7f090987;
    public static final int tv_device_id_content_new=0x7f090988;
    public static final int tv_device_id_content_old=0x7f090989;
    public static final int tv_device_id_title=0x7f09098a;
    public static final int tv_device_id_title_new=0x7f09098b;
    public static final int tv_device_id_title_old=0x7f09098c;
    public static final int tv_device_list_title=0x7f09098d;
    public static final int tv_dialog_lv_item_name=0x7f09098e;
    public static final int tv_dialog_lv_item_num=0x7f09098f;
    public static final int tv_email=0x7f090990;
    public static final int tv_email_address=0x7f090991;
    public static final int tv_empty_hint=0x7f090992;
    public static final int tv_empty_text=0x7f090993;
    public static final int tv_end_point=0x7f090994;
    public static final int tv_end_time=0x7f090995;
    public static final int tv_enter_station=0x7f090996;
    public static final int tv_entrance_name=0x7f090997;
    public static final int tv_event_address_hint=0x7f090998;
    public static final int tv_event_content=0x7f090999;
    public static final int tv_event_hall_hint=0x7f09099a;
    public static final int tv_event_target=0x7f09099b;
    public static final int tv_event_time=0x7f09099c;
    public static final int tv_exit_stations=0x7f09099d;
    public static final int tv_export_name=0x7f09099e;
    /**
     * The tv_f_ names precede tv_feedback_content because '_' sorts below 'e'.
     */
    public static final int tv_f_cardNum=0x7f09099f;
    public static final int tv_f_invoice=0x7f0909a0;
    public static final int tv_f_userName=0x7f0909a1;
    public static final int tv_feedback_content=0x7f0909a2;
    public static final int tv_finished=0x7f0909a3;
    public static final int tv_first_title=0x7f0909a4;
    public static final int tv_fun=0x7f0909a5;
    public static final int tv_gallery=0x7f0909a6;
    public static final int tv_get_prize_address=0x7f0909a7;
    public static final int tv_get_prize_area=0x7f0909a8;
    public static final int tv_get_prize_post=0x7f0909a9;
    public static final int tv_get_prize_store=0x7f0909aa;
    public static final int tv_get_verify_code=0x7f0909ab;
    public static final int tv_getted_card_count=0x7f0909ac;
    public static final int tv_gon=0x7f0909ad;
    public static final int tv_hall=0x7f0909ae;
    public static final int tv_high_way_name=0x7f0909af;
    /**
     * tv_hine_content (0x7f0909b0) sorts just before tv_hint (0x7f0909b1) because the names first
     * differ at the eighth character, where 'e' precedes 't'.
     */
    public static final int tv_hine_content=0x7f0909b0;
    public static final int tv_hint=0x7f0909b1;
    public static final int tv_hint_text=0x7f0909b2;
    public static final int tv_identity_card=0x7f0909b3;
    public static final int tv_info_price=0x7f0909b4;
    public static final int tv_info_time=0x7f0909b5;
    public static final int tv_info_title=0x7f0909b6;
    /**
     * The tv_inovice_ names fall between tv_info_title and tv_install_all because 'o' lies between
     * 'f' and 's'. A field spelled tv_invoice_ is a different constant, so each name must be used
     * exactly as written.
     */
    public static final int tv_inovice_channel_username=0x7f0909b7;
    public static final int tv_inovice_personal_notify=0x7f0909b8;
    public static final int tv_inovice_totalmoney=0x7f0909b9;
    public static final int tv_install_all=0x7f0909ba;
    public static final int tv_install_channel_number=0x7f0909bb;
    public static final int tv_install_coupon=0x7f0909bc;
    public static final int tv_install_courier=0x7f0909bd;
    public static final int tv_install_door=0x7f0909be;
    public static final int tv_install_label=0x7f0909bf;
    public static final int tv_install_label_title=0x7f0909c0;
    public static final int tv_install_money=0x7f0909c1;
    public static final int tv_install_money_way=0x7f0909c2;
    public static final int tv_install_way=0x7f0909c3;
    public static final int tv_install_way_fee=0x7f0909c4;
    public static final int tv_install_way_one=0x7f0909c5;
    public static final int tv_install_way_three=0x7f0909c6;
    public static final int tv_install_way_two=0x7f0909c7;
    /**
     * tv_installation_address follows every tv_install_ name because '_' sorts below 'a'. That
     * gives it 0x7f0909c8, after tv_install_way_two.
     */
    public static final int tv_installation_address=0x7f0909c8;
    /**
     * The tv_invoice_ names run from 0x7f0909c9 to 0x7f0909ff: fifty-five fields with consecutive
     * values and no gap.
     */
    public static final int tv_invoice_amount=0x7f0909c9;
    public static final int tv_invoice_buyer_name=0x7f0909ca;
    public static final int tv_invoice_car=0x7f0909cb;
    public static final int tv_invoice_car_plate_number=0x7f0909cc;
    public static final int tv_invoice_card_num=0x7f0909cd;
    public static final int tv_invoice_card_postpone=0x7f0909ce;
    public static final int tv_invoice_card_validity=0x7f0909cf;
    public static final int tv_invoice_channel=0x7f0909d0;
    public static final int tv_invoice_channel_papers=0x7f0909d1;
    public static final int tv_invoice_channel_papers_content=0x7f0909d2;
    public static final int tv_invoice_channel_papers_num=0x7f0909d3;
    public static final int tv_invoice_channel_papers_type=0x7f0909d4;
    public static final int tv_invoice_channel_phone=0x7f0909d5;
    public static final int tv_invoice_channel_tips=0x7f0909d6;
    public static final int tv_invoice_charge_type=0x7f0909d7;
    public static final int tv_invoice_code=0x7f0909d8;
    public static final int tv_invoice_code_title=0x7f0909d9;
    public static final int tv_invoice_company_buyer_name=0x7f0909da;
    public static final int tv_invoice_company_id_num=0x7f0909db;
    public static final int tv_invoice_company_notify=0x7f0909dc;
    public static final int tv_invoice_company_paper_type=0x7f0909dd;
    public static final int tv_invoice_company_paper_type_title=0x7f0909de;
    public static final int tv_invoice_company_phone=0x7f0909df;
    public static final int tv_invoice_company_phone_title=0x7f0909e0;
    public static final int tv_invoice_company_user_type=0x7f0909e1;
    public static final int tv_invoice_data=0x7f0909e2;
    public static final int tv_invoice_data_title=0x7f0909e3;
    public static final int tv_invoice_defult=0x7f0909e4;
    public static final int tv_invoice_email_content=0x7f0909e5;
    public static final int tv_invoice_engine_num=0x7f0909e6;
    public static final int tv_invoice_header=0x7f0909e7;
    public static final int tv_invoice_hint=0x7f0909e8;
    public static final int tv_invoice_id_num=0x7f0909e9;
    public static final int tv_invoice_id_num_title=0x7f0909ea;
    public static final int tv_invoice_key_version=0x7f0909eb;
    public static final int tv_invoice_modify=0x7f0909ec;
    public static final int tv_invoice_money=0x7f0909ed;
    public static final int tv_invoice_money_title=0x7f0909ee;
    public static final int tv_invoice_number=0x7f0909ef;
    public static final int tv_invoice_number_title=0x7f0909f0;
    public static final int tv_invoice_obu_num=0x7f0909f1;
    public static final int tv_invoice_order_id=0x7f0909f2;
    public static final int tv_invoice_paper_type_personal=0x7f0909f3;
    public static final int tv_invoice_paper_type_title=0x7f0909f4;
    public static final int tv_invoice_personal=0x7f0909f5;
    public static final int tv_invoice_phone=0x7f0909f6;
    public static final int tv_invoice_phone_title=0x7f0909f7;
    public static final int tv_invoice_photo=0x7f0909f8;
    public static final int tv_invoice_plate_color=0x7f0909f9;
    public static final int tv_invoice_select_title_content=0x7f0909fa;
    public static final int tv_invoice_sms_phone=0x7f0909fb;
    public static final int tv_invoice_sms_tips=0x7f0909fc;
    public static final int tv_invoice_time=0x7f0909fd;
    public static final int tv_invoice_title=0x7f0909fe;
    public static final int tv_invoice_user_type=0x7f0909ff;
    /**
     * The value carries from 0x7f0909ff to 0x7f090a00 here and is still a step of one, so a
     * numeric comparison of these values sees no break at this point.
     */
    public static final int tv_issue_type=0x7f090a00;
    /**
     * tv_item is a prefix of every tv_item_ name and so takes the lowest value among them,
     * 0x7f090a01.
     */
    public static final int tv_item=0x7f090a01;
    public static final int tv_item_cardNum=0x7f090a02;
    public static final int tv_item_content=0x7f090a03;
    public static final int tv_item_date=0x7f090a04;
    public static final int tv_item_delivery_time=0x7f090a05;
    public static final int tv_item_eventName=0x7f090a06;
    public static final int tv_item_get_type=0x7f090a07;
    public static final int tv_item_get_type_way=0x7f090a08;
    public static final int tv_item_ordernum=0x7f090a09;
    public static final int tv_item_park_location=0x7f090a0a;
    public static final int tv_item_payCount=0x7f090a0b;
    public static final int tv_item_payDebt=0x7f090a0c;
    public static final int tv_item_payway=0x7f090a0d;
    public static final int tv_item_reason=0x7f090a0e;
    public static final int tv_item_seats=0x7f090a0f;
    /**
     * The seven tv_item_toll_ fields run from 0x7f090a10 to 0x7f090a16. tv_item_toll_plate_color
     * precedes tv_item_toll_plate_no because 'c' sorts before 'n'.
     */
    public static final int tv_item_toll_card_no=0x7f090a10;
    public static final int tv_item_toll_plate_color=0x7f090a11;
    public static final int tv_item_toll_plate_no=0x7f090a12;
    public static final int tv_item_toll_trans_amount=0x7f090a13;
    public static final int tv_item_toll_trans_describe=0x7f090a14;
    public static final int tv_item_toll_trans_no=0x7f090a15;
    public static final int tv_item_toll_trans_time=0x7f090a16;
    public static final int tv_item_vehicleNum=0x7f090a17;
    public static final int tv_kj_other=0x7f090a18;
    public static final int tv_know_confirm=0x7f090a19;
    /**
     * The tv_l_ names precede tv_label_no because '_' sorts below 'a'. tv_l_licenseA to
     * tv_l_licenseVin run from 0x7f090a1a to 0x7f090a1f.
     */
    public static final int tv_l_licenseA=0x7f090a1a;
    public static final int tv_l_licenseB=0x7f090a1b;
    public static final int tv_l_licenseEngine=0x7f090a1c;
    public static final int tv_l_licenseNum=0x7f090a1d;
    public static final int tv_l_licenseUser=0x7f090a1e;
    public static final int tv_l_licenseVin=0x7f090a1f;
    public static final int tv_label_no=0x7f090a20;
    public static final int tv_label_number=0x7f090a21;
    public static final int tv_left_num=0x7f090a22;
    public static final int tv_lesutong_account=0x7f090a23;
    public static final int tv_lesutong_number=0x7f090a24;
    public static final int tv_license=0x7f090a25;
    public static final int tv_license_count=0x7f090a26;
    public static final int tv_license_image_a=0x7f090a27;
    public static final int tv_license_image_b=0x7f090a28;
    public static final int tv_license_name=0x7f090a29;
    public static final int tv_license_no=0x7f090a2a;
    public static final int tv_license_no_title=0x7f090a2b;
    public static final int tv_license_num=0x7f090a2c;
    public static final int tv_license_num_top=0x7f090a2d;
    public static final int tv_license_owner=0x7f090a2e;
    public static final int tv_license_plate_color=0x7f090a2f;
    public static final int tv_license_type=0x7f090a30;
    public static final int tv_license_type_title=0x7f090a31;
    public static final int tv_license_vin=0x7f090a32;
    public static final int tv_line_dialog=0x7f090a33;
    public static final int tv_linkman=0x7f090a34;
    public static final int tv_load_dialog=0x7f090a35;
    public static final int tv_location=0x7f090a36;
    public static final int tv_login_agreement=0x7f090a37;
    public static final int tv_login_cancel=0x7f090a38;
    public static final int tv_login_confirm=0x7f090a39;
    public static final int tv_logistics_new=0x7f090a3a;
    public static final int tv_logistics_old=0x7f090a3b;
    public static final int tv_logout=0x7f090a3c;
    public static final int tv_logout_title=0x7f090a3d;
    public static final int tv_look_group_accept=0x7f090a3e;
    public static final int tv_look_group_accept_union_pay=0x7f090a3f;
    public static final int tv_lost_tag=0x7f090a40;
    public static final int tv_man=0x7f090a41;
    public static final int tv_manu_input=0x7f090a42;
    public static final int tv_menu_card=0x7f090a43;
    public static final int tv_menu_time=0x7f090a44;
    public static final int tv_menu_time_title=0x7f090a45;
    public static final int tv_menu_type=0x7f090a46;
    public static final int tv_mess_title=0x7f090a47;
    public static final int tv_messgae=0x7f090a48;
    public static final int tv_modify_pw_title=0x7f090a49;
    public static final int tv_money=0x7f090a4a;
    public static final int tv_more_hint=0x7f090a4b;
    public static final int tv_msg_content=0x7f090a4c;
    public static final int tv_msg_date=0x7f090a4d;
    public static final int tv_msg_hint=0x7f090a4e;
    public static final int tv_msg_retrieve=0x7f090a4f;
    public static final int tv_msg_title=0x7f090a50;
    /**
     * tv_my_application ends the second run at 0x7f090a51, which is 2131298897 in decimal. It lies
     * 0x19a, or 410 steps, above tv_BJIDCard's 0x7f0908b7, matching the 411 fields in this run.
     */
    public static final int tv_my_application=0x7f090a51;
}
