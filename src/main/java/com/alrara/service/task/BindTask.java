/*
 * Binds a user id to a value named spmac through the bind service and returns the service's result
 * as is. Unlike the tasks that read the logged-on user, this one takes the user id from the caller
 * through a chained setter.
 */
package com.alrara.service.task;

import com.alrara.bean.ResultData;
import com.alrara.service.IBindSerivce;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

public abstract class BindTask extends SafeAsyncTask<Object, Object, ResultData<?>> {
    private IBindSerivce bindSerivce = ServiceFactory.build(IBindSerivce.class);
    private String userid;
    private String spmac;

    @Override
    protected ResultData<?> run(Object... params) throws Exception {
        // Both values go to the service as set, including null if a setter was skipped.
        ResultData<?> resultData = bindSerivce.bind(userid, spmac);

        return resultData;
    }

    public BindTask setUserid(String userid) {
        this.userid = userid;
        return this;
    }

    public BindTask setSpmac(String spmac) {
        this.spmac = spmac;
        return this;
    }
}
