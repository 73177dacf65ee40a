package com.ralvano.etc2mobile;

/**
 * Resource identifier constants for view elements.
 */
public final class R$id {
    /**
     * Each value follows the Android resource id layout 0xPPTTEEEE: a package byte, a type byte
     * and a 16-bit entry index. For example, 0x7f0908b7 splits into package 0x7f, type 0x09 and
     * entry 0x08b7 = 2231. Every constant in this class shares the 0x7f09 prefix, so the constants
     * differ only in their entry index.
     */
    public static final int tv_BJIDCard=0x7f0908b7;
    /**
     * Names are ordered by character code, not case-insensitively. That is why the capitalised
     * names tv_BJIDCard through tv_LicenseNum come before tv_a_identityA. Entry indices rise by
     * exactly one in that same order. A literal copied from here is only correct while this table
     * is unchanged, so read the constant rather than the number.
     */
    public static final int tv_Info=0x7f0908b8;
    public static final int tv_LabelNo=0x7f0908b9;
    public static final int tv_LicenseNum=0x7f0908ba;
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
    public static final int tv_activateCard_color=0x7f0908cd;
    public static final int tv_activateCard_owner=0x7f0908ce;
    public static final int tv_activateCard_plateNo=0x7f0908cf;
    public static final int tv_active=0x7f0908d0;
    public static final int tv_active_address=0x7f0908d1;
    public static final int tv_active_date=0x7f0908d2;
    public static final int tv_active_found_time=0x7f0908d3;
    public static final int tv_active_get_person=0x7f0908d4;
    public static final int tv_active_get_time=0x7f0908d5;
    public static final int tv_active_get_time1=0x7f0908d6;
    public static final int tv_active_get_way=0x7f0908d7;
    public static final int tv_active_lose_time=0x7f0908d8;
    public static final int tv_active_money=0x7f0908d9;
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
     * The order is by string, so tv_balance_1000 (0x08f0) sits between tv_balance_100 (0x08ef) and
     * tv_balance_500 (0x08f1). The amounts in these names do not decide either the order or the
     * values.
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
    /**
     * From 0x7f0908ff to 0x7f090900 the entry index carries into its upper byte (0x08ff + 1 =
     * 0x0900). The package byte 0x7f and the type byte 0x09 stay the same.
     */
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
    public static final int tv_car=0x7f09090f;
    /**
     * The character 'C' (0x43) sorts before '_' (0x5f), so tv_carColor (0x0910) comes ahead of
     * tv_car_body_image (0x0913). Likewise, tv_car_... entries all come before tv_card... because
     * '_' sorts before 'd'.
     */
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
     * Names that differ only in spelling are separate ids. For example, tv_cardNo is 0x7f090929
     * while tv_card_no is 0x7f09092f, and tv_cardNum is 0x7f09092b while tv_card_num is
     * 0x7f09093d. Picking the wrong look-alike gives a different view, or null if that view does
     * not carry the id.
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
    public static final int tv_card_no_new=0x7f09093b;
    public static final int tv_card_no_old=0x7f09093c;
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
     * Do not reach tv_context1 through tv_context10 by adding an offset to tv_context0. String
     * order places tv_context10 right after tv_context1. So tv_context0 + 2 = 0x7f090966, which is
     * tv_context10, not tv_context2 (0x7f090967).
     */
    public static final int tv_context0=0x7f090964;
    public static final int tv_context1=0x7f090965;
    public static final int tv_context10=0x7f090966;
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
    public static final int tv_hine_content=0x7f0909b0;
    public static final int tv_hint=0x7f0909b1;
    public static final int tv_hint_text=0x7f0909b2;
    public static final int tv_identity_card=0x7f0909b3;
    public static final int tv_info_price=0x7f0909b4;
    public static final int tv_info_time=0x7f0909b5;
    public static final int tv_info_title=0x7f0909b6;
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
    public static final int tv_installation_address=0x7f0909c8;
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
     * From 0x7f0909ff to 0x7f090a00 the entry index carries again (0x09ff + 1 = 0x0a00). The type
     * byte stays 0x09 because the entry index has its own 16 bits.
     */
    public static final int tv_issue_type=0x7f090a00;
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
     * The last value has entry 0x0a51 = 2641. Counting from 0x08b7 = 2231, this class holds 2641 −
     * 2231 + 1 = 411 consecutive ids with no gaps.
     */
    public static final int tv_my_application=0x7f090a51;
}
