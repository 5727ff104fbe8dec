/*
 * Loads the tvchongnative library and exposes its eight JNI functions to Kotlin and Java callers
 * as static methods. The library loads in the companion's init block, so the first use of any
 * member here triggers System.loadLibrary, which throws UnsatisfiedLinkError if the library cannot
 * be found. Each callNativeN forwards straight to getMethodN and returns its String unchanged.
 * Five of these take a content string and three take no arguments.
 */
package com.wellalin.sdk.security

class ChongNativeUtil {
    companion object {
        init {
            System.loadLibrary("tvchongnative")
        }

        /**
         * The native side binds these functions by their JNI names, so renaming a method, the
         * class or the package breaks the binding when the method is called.
         */
        @JvmStatic
        external fun getMethod0(content: String): String
        @JvmStatic
        external fun getMethod1(content: String): String
        @JvmStatic
        external fun getMethod2(content: String): String
        @JvmStatic
        external fun getMethod3(): String
        @JvmStatic
        external fun getMethod4(content: String): String
        @JvmStatic
        external fun getMethod5(content: String): String
        @JvmStatic
        external fun getMethod6(): String
        @JvmStatic
        external fun getMethod7(): String

        @JvmStatic
        fun callNative0(content: String): String{
            return getMethod0(content)
        }

        @JvmStatic
        fun callNative1(content: String): String{
            return getMethod1(content)
        }

        @JvmStatic
        fun callNative2(content: String): String{
            return getMethod2(content)
        }

        @JvmStatic
        fun callNative3(): String{
            return getMethod3()
        }

        @JvmStatic
        fun callNative4(content: String): String{
            return getMethod4(content)
        }

        @JvmStatic
        fun callNative5(content: String): String{
            return getMethod5(content)
        }

        @JvmStatic
        fun callNative6(): String{
            return getMethod6()
        }

        @JvmStatic
        fun callNative7(): String{
            return getMethod7()
        }
    }
}
