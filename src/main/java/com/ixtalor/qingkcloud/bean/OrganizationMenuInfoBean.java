/*
 * One team choice in a picker: getPickerViewText gives orgName to the picker, and orgId identifies
 * the chosen team.
 */
package com.ixtalor.qingkcloud.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * A team an order can go to.
 */
public class OrganizationMenuInfoBean implements IPickerViewData {
    private String orgId;
    private String orgName;

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    @Override
    public String getPickerViewText() {
        // Returns null when orgName was never set.
        return orgName;
    }
}
