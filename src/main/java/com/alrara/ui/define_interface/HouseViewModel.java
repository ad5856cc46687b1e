/*
 * Four callbacks for loading houses; success gets a ResultData wrapping a list of HouseInfoModel,
 * while failure takes no arguments.
 */
package com.alrara.ui.define_interface;

import com.alrara.bean.ResultData;
import com.alrara.dao.model.HouseInfoModel;

import java.util.List;

public interface HouseViewModel extends BaseViewModel {
    void onLoading();

    void onSuccess(ResultData<List<HouseInfoModel>> resultData);

    void onFailed();

    void onFinish();
}
