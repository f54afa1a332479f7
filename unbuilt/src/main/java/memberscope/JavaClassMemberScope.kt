/*
 * Exposes a Java class's methods, fields and record components by name, keeping only members that
 * memberFilter accepts. Methods also pass through ObjectMethodFilter, which drops interface
 * redeclarations of Object's methods. The method and component maps are built once at
 * construction, in declaration order. The name sets for functions and fields are recomputed on
 * each call.
 */
package memberscope

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifierType
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaField
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMember
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMethod
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaRecordComponent
import kotlin.reflect.jvm.internal.impl.name.Name

class JavaClassMemberScope(val jClass: JavaClass, private val memberFilter: (JavaMember) -> Boolean): MemberScope {

    /**
     * Must stay declared above functionsByName: initializers run top to bottom, and a later
     * position would leave it null when that map is built.
     */
    private val objectMethodFilter = ObjectMethodFilter()

    override fun getFunctionNames(): Set<Name> = jClass.methods.asSequence()
        .filter(objectMethodFilter).mapTo(LinkedHashSet()) { it.name }


    // Accepts methods passing memberFilter, except toString()/hashCode()/equals(Object) declared in interfaces
    private inner class ObjectMethodFilter : (JavaMethod) -> Boolean {
        override fun invoke(m: JavaMethod): Boolean {
            if(!memberFilter(m)) return false

            val isObjectMethod = when {
                // Only interface members are checked; equals, hashCode or toString declared in a
                // class are always kept.
                m.containingClass.isInterface -> when (m.name.asString()) {
                    "hashCode" -> m.valueParameters.isEmpty()
                    "equals" -> {
                        // Example: equals(Object) in an interface is dropped, but equals(String)
                        // or equals(Object, Object) stays because it lacks a single
                        // java.lang.Object parameter.
                        val parameterType = m.valueParameters.singleOrNull()?.type as? JavaClassifierType
                        val classifier = parameterType?.classifier
                        classifier is JavaClass && classifier.fqName?.asString() == "java.lang.Object"
                    }
                    "toString" -> m.valueParameters.isEmpty()
                    else -> false
                }
                else -> false
            }

            return !isObjectMethod
        }

    }
    override fun getContributedFunctions(name: Name): Collection<JavaMethod> = functionsByName[name] ?: emptyList()


    private val functionsByName = jClass.methods.asSequence()
        .filter(objectMethodFilter).groupByTo(LinkedHashMap()){ it.name }

    /**
     * associateBy keeps the last field when two fields share a name.
     */
    private val fieldsByName = jClass.fields.asSequence().filter(memberFilter).associateBy { it.name }

    override fun getField(name: Name): JavaField? = fieldsByName[name]

    override fun getPropertyNames(): Set<Name> = propertiesByName.keys

    private val propertiesByName = jClass.recordComponents.filter(memberFilter).associateBy { it.name }
    override fun getProperty(name: Name): JavaRecordComponent? = propertiesByName[name]

    override fun getFieldNames(): Set<Name> = jClass.fields.asSequence().filter(memberFilter).mapTo(LinkedHashSet()) { it.name }

}
