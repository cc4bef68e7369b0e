/*
 * Groups the small-class presenter and view roles under one interface: ScPresenter declares no
 * methods, while ScContractView takes class and messaging snapshot data, a playback flag with user
 * name, page extras, command parameters, background cover URLs and element updates.
 */
package com.zy.zxx.module.smallclass;

import com.zy.zxx.module.smallclass.bean.RoomElementProperty;
import com.zy.zxx.module.smallclass.bean.RoomSnapshotBean;
import com.zy.zxx.module.smallclass.bean.command.OperationCommandBean;

public interface SmallClassContract {

    interface ScPresenter {
    }

    interface ScContractView {

        void setClazzInfo(RoomSnapshotBean.ClazzInfoBean clazz);

        void setTimInfo(RoomSnapshotBean.TimBean tim);

        void setFlag(boolean isPlayback, String userName);

        void setExtra(String pageId, Object object);

        void setCommandParam(OperationCommandBean.CommandParamBean commandParamBean);

        void setBigWhiteBoardBackground(String coverUrl);

        void setSeatAreaBackground(String coverUrl);

        void updateElement(int code, String pageId, String action, String popEventId, String contentId, RoomElementProperty property);
    }
}
