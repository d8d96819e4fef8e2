// Stand-in for the Tencent Cloud object-storage SDK (com.tencent.cos, not on Maven Central).
// The outcome of a PutObjectRequest.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlResult;

public class PutObjectResult extends CosXmlResult {
}
