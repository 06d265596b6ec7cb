package orderpanel;

import com.lib.xiwei.common.ui.widget.PanelView;

/**
 * 面板接口
 */

public interface PanelContract<T, NET_DATA> extends PanelView<T, NET_DATA> {

}
