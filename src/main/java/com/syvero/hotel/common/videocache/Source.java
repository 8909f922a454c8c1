package com.syvero.hotel.common.videocache;

/**
 * Reads address any position through a long offset, while append takes no offset and writes only
 * at the end.
 */
public interface Source {

	/**
	 * 获取文件的长度
	 * 
	 * @throws ProxyCacheException
	 */
	long length() throws ProxyCacheException;

	/**
	 * 从本次某个位置开始读取数据
	 * 
	 * @param buffer
	 *            缓冲数组
	 * @param offset
	 *            偏移量
	 * @param length
	 *            长度
	 * @return
	 * @throws ProxyCacheException
	 */
	int read(byte[] buffer, long offset, int length) throws ProxyCacheException;

	/**
	 * 向末尾添加数据
	 * 
	 * @param buffer
	 *            缓冲数组
	 * @param length
	 *            长度
	 * @throws ProxyCacheException
	 */
	void append(byte[] buffer, int length) throws ProxyCacheException;

	/**
	 * 关闭本次读取的数据
	 * 
	 * @throws ProxyCacheException
	 */
	void close() throws ProxyCacheException;

	/**
	 * 开始请求连接
	 * 
	 * @throws ProxyCacheException
	 */
	void open() throws ProxyCacheException;

	/**
	 * 是否已完成
	 * 
	 * @return
	 */
	boolean isCompleted();

}
