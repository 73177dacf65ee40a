package com.ralvano.etc2mobile.mvp.chinamobile.view;

import com.ralvano.etc2mobile.mvp.volvo.view.VolvoEditCarView;

/**
 * 中国移动渠道办卡-填写车辆信息页: the same screen contract as the Volvo channel's.
 */
public interface ChinaMobileEditCarView extends VolvoEditCarView {
}
