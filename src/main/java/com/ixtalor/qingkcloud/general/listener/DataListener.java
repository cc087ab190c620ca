package com.ixtalor.qingkcloud.general.listener;

import java.util.List;

/**
 * Told when a model's data came, or did not.
 */
public interface DataListener {
    void loadDataError(Boolean isError);

    void loadDataSuccess(List list, int flag);
}
