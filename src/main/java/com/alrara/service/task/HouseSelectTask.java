/*
 * Asynchronous task whose run step produces a null ResultData without doing any other work.
 */
package com.alrara.service.task;

import com.alrara.bean.ResultData;

public abstract class HouseSelectTask extends com.alrara.utils.SafeAsyncTask<Object, Object, ResultData<?>>{

	@Override
	protected ResultData<?> run(Object... params) throws Exception {
		return null;
	}

}
