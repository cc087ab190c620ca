/*
 * One choice in a picker list: IPickerViewData lets the picker show itemsName, while programTypeId
 * identifies the chosen kind.
 */
package com.ixtalor.qingkcloud.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * A kind of order (programType/selectOption).
 */
public class OrderTypeInfoBean implements IPickerViewData {
    private String programTypeId;
    private String itemsName;

    public String getProgramTypeId() {
        return programTypeId;
    }

    public String getItemsName() {
        return itemsName;
    }

    public void setProgramTypeId(String programTypeId) {
        this.programTypeId = programTypeId;
    }

    public void setItemsName(String itemsName) {
        this.itemsName = itemsName;
    }

    /**
     * The picker shows this text, so the display label is itemsName exactly as set.
     */
    @Override
    public String getPickerViewText() {
        return itemsName;
    }
}
