/* Stand-in for the smart refresh layout library (com.scwang.smartrefresh 1.x): one listener for both refresh and load-more. */
package com.scwang.smartrefresh.layout.listener;

public interface RefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
