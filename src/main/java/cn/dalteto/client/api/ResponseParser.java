/*
 * Turns a raw response body into a PageResult by un-gzipping it with GzipCompressor and parsing
 * the protobuf bytes; any exception along the way is printed and null is returned.
 */
package cn.dalteto.client.api;

import cn.dalteto.client.http.codec.GzipCompressor;
import cn.dalteto.proto.PageResult;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Apk Reponser 响应信息处理
 */
public class ResponseParser
{
	protected PageResult parse(byte[] responseData) {
		byte[] data = null;
		PageResult pageResult = null;
		try {
			data = GzipCompressor.decompress(responseData);
			pageResult = PageResult.parseFrom(data);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pageResult;
	}
}
