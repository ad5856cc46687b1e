package com.alrara.api.json;

/**
 * One scene of mobileSceneAction!selectUserScenes. The app reads none of its fields.
 */
public class ScenesSelectJsonData {
}
