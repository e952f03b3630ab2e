// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): the refresh-layout calls the app makes.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadmoreListener(OnLoadmoreListener listener);

    void setEnableRefresh(boolean enable);

    void setEnableLoadmore(boolean enable);

    void autoRefresh();

    void finishRefresh();

    void finishRefresh(int delayed);

    void finishLoadmore();
}
