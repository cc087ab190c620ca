/*
 * Groups the result callbacks for volunteer, organization and punch screens as nested interfaces
 * in one holder class that has no state of its own. Most methods pass a bean or a list together
 * with a msg string. The organization list callbacks, except the type list, also carry totalCount
 * for paging.
 */
package com.ixtalor.qingkcloud.general.listener;

import com.ixtalor.qingkcloud.bean.ActivityPunchDetailBean;
import com.ixtalor.qingkcloud.bean.MyOrganizationInfoBean;
import com.ixtalor.qingkcloud.bean.MyOrganizationListInfoBean;
import com.ixtalor.qingkcloud.bean.OrderPunchDetailBean;
import com.ixtalor.qingkcloud.bean.OrganizationBean;
import com.ixtalor.qingkcloud.bean.OrganizationDetailBean;
import com.ixtalor.qingkcloud.bean.OrganizationInfoActivityBean;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.bean.VolunteerInfoBean;

import java.util.List;

public class ListenerContainer {

    /**
     * 志愿者信息
     */
    public interface  VolunteerListener{
        void onVolunteerInfo(boolean isSuccess, VolunteerInfoBean bean);
        void  onIsVolunteer(boolean isSuccess,boolean isVolunteer,String msg);
        void  onAddModify(boolean isSuccess,boolean isAdd);
    }
    /**
     * 组织详情页监听
     */
    public interface  OrganizationDetailListener{
        void onOrganizationInfo(OrganizationDetailBean bean);
        void onOrganizationActivityList(List<OrganizationInfoActivityBean> list,int totalCount,boolean isLoadMore,String msg);
        void onJoinOrganization(String msg);
    }
    /**
     * Its onOrganizationInfo has the same name as the one in OrganizationDetailListener but takes
     * a different bean type.
     */
    public interface  MyOrganizationListener{
        void  onOrganizationInfo(MyOrganizationInfoBean bean);
        void  onOrganizationList(List<MyOrganizationListInfoBean> data,int totalCount,String msg);
    }

    public interface OrganizationListListener{
        void onTypeListCallBack(List<ProgramTypeBean> list,String msg);
        void onOrganizationListCallBack(List<OrganizationBean> list,String msg,int totalCount);
    }

    /**
     * This interface and OrderPunchListener differ only in the detail bean type, so a class that
     * implements both gets two onPunchDetail overloads but a single shared onPunchSubmit.
     */
    public interface ActivityPunchListener{
        void onPunchDetail(ActivityPunchDetailBean bean,String msg);
        void onPunchSubmit(boolean isSuccess,String msg);
    }
    public interface OrderPunchListener{
        void onPunchDetail(OrderPunchDetailBean bean,String msg);
        void onPunchSubmit(boolean isSuccess,String msg);
    }


}
