package com.prisano.lxm.logic;

import java.util.Map;

/**
 * 逻辑接口类
 * 
 * <br>数据错误处理<br>
 * handleNull() ： 当返回数据为null时的对应处理方法 <br>
 * handle400() ： httpcode 为 400 时的处理方法 <br>
 * handle404() ： httpcode 为 404 时的处理方法 <br>
 * handle4xx(String httpCode) ：httpcode 为 4开头的其他数据的统一处理方法 , 这里的{@code httpCode}为具体的数据 <br>
 * 
 * 
 * 
 */
public interface BaseLogicInterface {

	/**
	 * 当返回的数据为null时，调用此函数
	 */

	public void handleNull() ;

	/**
	 * 当返回的数据为400时，调用此函数
	 */
	public void handle400() ;


	/**
	 * 当返回的数据为404时，调用此函数
	 */
	public void handle404() ;


	/**
	 * 处理以4开头的其他HTTP代码
	 * 
	 * @param code 为具体的http个数
	 */
	public void handle4xx(String code);

	/**
	 * 当返回的数据为500时，调用此函数
	 */
	public void handle500();
	
	public void handle502();
	public void handle504();

	/**
	 * 处理5xx代码
	 * 
	 * @param code 为具体的http个数
	 */
	public void handle5xx(String code);
	
	
	/**
	 * Receives a body that is not JSON. BaseLogic turns it into an HTTP_SIGNAL of 000.
	 */
	public void handle(String code);


	/**
	 * 获取服务器访问返回的数据
	 * 
	 * @return 解析后的数据集合
	 */
	public Map<String, String> getResult() ;
	
	/**
	 * Builds the result map from the current response after a failure, which is usually the
	 * HTTP_SIGNAL JSON set by one of the handlers above.
	 */
	public Map<String, String> onError() ;

}
