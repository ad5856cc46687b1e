package com.alrara.api.json;

import com.alrara.dao.model.ScenesModel;

/**
 * One scene of mobileSceneAction!selectUserScenes, stored as a local scene row.
 */
public class ScenesSelectJsonData extends ScenesModel {
}
