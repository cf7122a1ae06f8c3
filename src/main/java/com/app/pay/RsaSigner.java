/*
 * Signs a string with SHA1withRSA. The key text is Base64-decoded with Base642 into a PKCS#8 RSA
 * private key, the content's UTF-8 bytes are signed, and the signature is returned Base64-encoded.
 * Any failure, including a key that Base642 cannot decode, is printed and yields null.
 */
package com.app.pay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

	public static String sign(String content, String pk) {
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
					Base642.decode(pk));

			KeyFactory keyf = KeyFactory.getInstance("RSA");

			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			java.security.Signature signature = java.security.Signature
					.getInstance("SHA1WithRSA");

			signature.initSign(priKey);

			signature.update(content.getBytes("UTF-8"));

			byte[] signed = signature.sign();

			return Base642.encode(signed);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
