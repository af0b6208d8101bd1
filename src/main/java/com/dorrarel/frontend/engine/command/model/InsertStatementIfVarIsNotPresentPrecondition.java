/*
 * Checks whether a variable of a given type is present in the current file, among local variables,
 * class members or both, depending on two flags. doesMatch drives the search. Both lists go
 * through one comparison of each variable's member type against the package-qualified class name
 * built from this object's fields.
 */
package com.dorrarel.frontend.engine.command.model;

import com.dorrarel.frontend.engine.context.model.ClassMember;
import com.dorrarel.frontend.engine.context.model.CodeContext;
import com.dorrarel.frontend.engine.context.model.LocalVariable;

import java.util.List;

public class InsertStatementIfVarIsNotPresentPrecondition extends InsertStatementPrecondition {
    private String className;
    private String packageName;
    private boolean local;
    private boolean global;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public boolean isGlobal() {
        return global;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }

    /**
     * When local is set, local variables are checked first, then members when global is set. It
     * returns true on the first hit, and false when neither flag is set or nothing matches.
     */
    @Override
    public boolean doesMatch(CodeContext codeContext) {
        if(local) {
            if(matchesLocal(codeContext.getFile().getLocalVariables())) {
                return true;
            }
        }
        if(global) {
            if(matchesMember(codeContext.getFile().getMembers())) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesMember(List<ClassMember> members) {
        for (com.dorrarel.frontend.engine.context.model.Variable variable : members) {
            if(matchesVariable(variable)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact string comparison: a member typed "java.util.List" does not match className "List"
     * with no package, because qualifiedName then yields just "List".
     */
    private boolean matchesVariable(com.dorrarel.frontend.engine.context.model.Variable variable) {
        return variable.getMemberType().equals(qualifiedName());
    }

    private boolean matchesLocal(List<LocalVariable> localVariables) {
        for (com.dorrarel.frontend.engine.context.model.Variable variable : localVariables) {
            if(matchesVariable(variable)) {
                return true;
            }
        }
        return false;
    }

    private String qualifiedName() {
        if(packageName != null && !packageName.isEmpty()){
            return packageName + "." + className;
        } else return className;
    }
}
