/*
 * Encrypts a card PIN by building a PIN block, RSA-encrypting it with a public key and returning
 * the result as Base64. encrypt is the only public entry point. It builds a 16-hex-digit PIN field
 * and a 16-hex-digit field from the card token, parses both as BigIntegers, XORs them, and
 * encrypts the hex text of that result.
 */
package ru.taltavia.faktura.multibank.util

import android.util.Base64

import com.google.android.gms.common.util.Hex

import java.math.BigInteger
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec

import javax.crypto.Cipher

class EncryptCardPin {

    companion object {

        /**
         * Uses PKCS#1 v1.5 padding, and the whole block is encrypted in one doFinal call.
         */
        private const val CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding"

        /**
         * Throws if the key is not a valid X.509 RSA key or if the PIN or token yield non-hex
         * text, since BigInteger parsing fails on it.
         */
        @Throws(Exception::class)
        fun encrypt(publicKey: String, identityCardToken: String, pin: String): String {
            val pinHex = getPinHex(pin)
            val pinBytes = BigInteger(pinHex, 16)
            val cardIDAligned = getCardID(identityCardToken)
            val cardIDBytes = BigInteger(cardIDAligned, 16)
            val cipher = Cipher.getInstance(CIPHER_ALGORITHM)
            cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(publicKey))
            val hex = getPinBlockHexString(pinBytes, cardIDBytes)
            // Base64.DEFAULT inserts line breaks into longer output.
            return Base64.encodeToString(cipher.doFinal(hex.toByteArray()), Base64.DEFAULT)
        }

        /**
         * A PIN "1234" gives "041234FFFFFFFFFF": a 0, the length digit, the digits, then F fill.
         */
        private fun getPinHex(pin: String): String {
            return "0${pin.length}${pin}FFFFFFFFFF"
        }

        /**
         * Every branch that runs leaves 12 characters, so the result is 16 characters after the
         * "0000" prefix.
         */
        private fun getCardID(identityCardToken: String): String {
            val cardIDAligned: String
            when {
                // Shorter tokens are left-padded with zeros, so "12345" becomes "000000012345".
                identityCardToken.length < 12 -> {
                    cardIDAligned = identityCardToken.padStart(12, '0')
                }
                // Keeps the 12 characters just before the last one; for a 16-character token these
                // are indexes 3 through 14.
                identityCardToken.length > 12 -> {
                    cardIDAligned = identityCardToken.subSequence(identityCardToken.length - 13,
                            identityCardToken.length - 1)
                            .toString()
                }
                identityCardToken.length == 12 -> {
                    cardIDAligned = identityCardToken
                }
                else -> {
                    cardIDAligned = ""
                }
            }
            return "0000$cardIDAligned"
        }

        private fun getPinBlockHexString(pinBytes: BigInteger, cardIDBytes: BigInteger): String {
            return pinBytes.xor(cardIDBytes).toString(16)
        }

        @Throws(Exception::class)
        private fun getPublicKey(publicKey: String): PublicKey {
            // The key string must be the hex text of DER-encoded X.509 SubjectPublicKeyInfo bytes.
            val x509EncodedKeySpec = X509EncodedKeySpec(Hex.stringToBytes(publicKey))
            val keyFactory = KeyFactory.getInstance("RSA")
            return keyFactory.generatePublic(x509EncodedKeySpec)
        }
    }

}
