/*
 * Numeric codes for the BES user block: the kind of device id, and whether that id is plain or
 * MD5-hashed, chosen in buildUsers.
 */
package com.zennerix.adxconversion.core.integration.bes;

public interface BesConstants {

    interface UseType {
        /** 设备ID-imei */
        Integer IMEI = 1;

        /** 设备ID-idfa */
        Integer IDFA = 5;

        /** 设备ID-oaid */
        Integer OAID = 11;

        /** 设备ID-caid */
        Integer CAID = 14;
    }

    interface UserCrypto {
        /** id明文 */
        Integer PLAIN = 0;

        /** id密文md5 */
        Integer MD5 = 2;
    }
}
