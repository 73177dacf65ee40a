package view;

import base.BaseView;

/**
 * Declares no methods of its own and has only what BaseView provides.
 */
public interface PlaceholderView extends BaseView {
}
