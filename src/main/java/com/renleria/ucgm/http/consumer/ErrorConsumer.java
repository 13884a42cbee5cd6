/*
 * Lets RxJava error callbacks get each Throwable already wrapped in an ErrorInfo, through onError
 * instead of accept.
 */
package com.renleria.ucgm.http.consumer;

import com.renleria.ucgm.http.bean.ErrorInfo;

import io.reactivex.rxjava3.functions.Consumer;

public interface ErrorConsumer extends Consumer<Throwable> {
	
	@Override
	default void accept(Throwable throwable) throws Exception {
		onError(new ErrorInfo(throwable));
	}
	
	void onError(ErrorInfo error) throws Exception;
}
