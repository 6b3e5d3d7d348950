/*
 * Maps a Kotlin class to its boxed Java class, so a primitive such as int becomes
 * java.lang.Integer. Non-primitive classes pass through unchanged.
 */
package app.reflect

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import java.lang.Boolean as JavaBoolean
import java.lang.Character as JavaCharacter
import java.lang.Byte as JavaByte
import java.lang.Short as JavaShort
import java.lang.Integer as JavaInteger
import java.lang.Float as JavaFloat
import java.lang.Long as JavaLong
import java.lang.Double as JavaDouble
import java.lang.Void as JavaVoid
import kotlin.reflect.KClass

/**
 * Returns a [java.lang.Class] instance corresponding to the given [KClass] instance.
 * In case of primitive types it returns corresponding wrapper classes.
 */
@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
public val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() {
        // The cast requires this KClass to be a ClassBasedDeclarationContainer; any other
        // implementation fails here with ClassCastException.
        val thisJClass = (this as ClassBasedDeclarationContainer).jClass
        if (!thisJClass.isPrimitive) return thisJClass as Class<T>
        // Primitive classes are matched by their Java name. For example, Int::class has the class
        // named "int" and yields Integer. An unlisted name falls back to the primitive class
        // itself.
        return when (thisJClass.name) {
            "boolean" -> JavaBoolean::class.java
            "char" -> JavaCharacter::class.java
            "byte" -> JavaByte::class.java
            "short" -> JavaShort::class.java
            "int" -> JavaInteger::class.java
            "float" -> JavaFloat::class.java
            "long" -> JavaLong::class.java
            "double" -> JavaDouble::class.java
            "void" -> JavaVoid::class.java
            else -> thisJClass
        } as Class<T>
    }
