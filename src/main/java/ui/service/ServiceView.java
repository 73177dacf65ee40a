package ui.service;

import app.ui.base.BaseView;

/**
 * A screen that sends one request through a service presenter and is told when it succeeded.
 */
public interface ServiceView extends BaseView {
    void onServiceReady();
}
