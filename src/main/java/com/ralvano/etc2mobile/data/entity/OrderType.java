package com.ralvano.etc2mobile.data.entity;

public enum OrderType {
    RECHARGE,       // 充值
    ROAD_DEBT,      // 路障欠费
    APPLY_CARD,     // 申请ETC卡
    JOIN_EVENT,     // 参与活动
    APPLY_RFID,     // 服务车申请RFID
    PRE_REPORT_LOSS,    // 预挂失
    CANCEL_PRE_REPORT_LOSS, // 预挂失解除
    ACTIVE_PRIZE,       // 活动领奖
    BATCH_APPLY_CARD,   // 批量办卡
    APPLY_CARD_BANK_BJ, // 银行办卡
    MODIFY_VEHICLE_NO,  // 车辆信息变更 修改车牌
    OFF_LABEL,          // 卸标
    CHANGE_ETC_CARD,    // 换卡
    LABEL_REPLACE,      // 标签替换
    VEHICLE_CHANGE,     // 车辆信息变更
    LOG_OUT,            // ETC注销
    PARKING_LOTS,       // 记录停车缴费
    MODIFY_DATA,        // 发票渠道变更
    VOLVO_TWORELEASE,       // 沃尔沃OBU重新激活
    VOLVO_LABELREPLACE,     // 沃尔沃标签替换业务
    VOLVO_CHANGE_ETC_CARD,  // 沃尔沃换卡业务
    BLUETOOTH_CHANGE_ETC_CARD,  // 三参办卡业务
    PLATE_INFO_CHANGE,          // 沃尔沃车牌信息变更业务
    OFF_VOLVO_CARD,             // 沃尔沃注销业务
    BLUETOOTH_CARD_LABLE_LOGOUT,    // 三参注销卸标业务
    CHINAMOBILE_TWORELEASE,             // 中国移动OBU重新激活
    CHANGE_FIRST_TO_SECOND_CARD,        // 三代ETC卡升级
    BLUETOOTH_TWORELEASE,               // 三参重新激活
    BLUETOOTH_LABLE_REPLACE,            // 三参标签替换
    BLUETOOTH_VEHICLE_CHANGE,           // 三参车辆变更
}
