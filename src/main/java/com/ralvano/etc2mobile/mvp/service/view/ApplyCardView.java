package com.ralvano.etc2mobile.mvp.service.view;

public interface ApplyCardView extends app.ui.base.BaseView {
}
