package app.view2;

import app.view1.BaseView;

/**
 * Marker view that adds no members beyond those inherited from BaseView.
 */
public interface CardBaseView extends BaseView {
}
