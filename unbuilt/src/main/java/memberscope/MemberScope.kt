/*
 * Defines name-based lookup of a class's functions, fields and record-component properties, plus
 * the name sets used to list them.
 */
package memberscope

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaField
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMethod
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaRecordComponent
import kotlin.reflect.jvm.internal.impl.name.Name

interface MemberScope {
        fun getContributedFunctions(name: Name): Collection<JavaMethod>

        fun getFunctionNames(): Set<Name>

        fun getField(name: Name): JavaField?

        fun getFieldNames(): Set<Name>

        fun getProperty(name: Name): JavaRecordComponent?

        fun getPropertyNames(): Set<Name>

    /**
     * Used where no members exist: every name set is empty, each single lookup returns null, and
     * function lookups return an empty list.
     */
    object EmptyMemberScope : MemberScope {
        override fun getFieldNames(): Set<Name> = emptySet()
        override fun getPropertyNames(): Set<Name> = emptySet()
        override fun getFunctionNames(): Set<Name> = emptySet()

        override fun getField(name: Name): JavaField? = null

        override fun getProperty(name: Name): JavaRecordComponent? = null

        override fun getContributedFunctions(name: Name): Collection<JavaMethod> = emptyList()
    }
}
