/*
 * Calls VariableResolverHelper.updateVariableContext directly and reads back the template name it
 * sets on each Variable. The file has the locals view (View) and title (String) and the members
 * mTitle (String) and mList (List), and each test supplies its own selection. The tests show the
 * order of choice: the selected variable if the Variable asks for it and the selection can serve
 * as an input of the same type, then a local if resolveLocal is set, then a member if
 * resolveGlobal is set, and otherwise the Variable's own name. Types must match exactly by
 * qualified name.
 */
package com.dorrarel.frontend.engine.command.processor;

import com.dorrarel.frontend.engine.command.model.Variable;
import com.dorrarel.frontend.engine.command.model.VariableContext;
import com.dorrarel.frontend.engine.context.model.ClassMember;
import com.dorrarel.frontend.engine.context.model.CodeContext;
import com.dorrarel.frontend.engine.context.model.FileInfo;
import com.dorrarel.frontend.engine.context.model.LocalVariable;
import com.dorrarel.frontend.engine.context.model.SelectionContext;
import org.junit.jupiter.api.Test;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

class VariableResolverHelperTest {

    private static Variable var(String name, String type, boolean selected, boolean local, boolean global) {
        Variable v = new Variable();
        v.setVarId(name);
        v.setName(name);
        // The qualified type is split at its last dot, e.g. "java.lang.String" into "java.lang"
        // and "String"; a type without a dot makes substring throw.
        v.setPackageName(type.substring(0, type.lastIndexOf('.')));
        v.setClassName(type.substring(type.lastIndexOf('.') + 1));
        v.setUseSelectedVarIfPossible(selected);
        v.setResolveLocal(local);
        v.setResolveGlobal(global);
        return v;
    }

    private static Map<String, String> resolve(SelectionContext selection, Variable... vars) {
        FileInfo file = new FileInfo();
        file.setLocalVariables(List.of(new LocalVariable("view", "android.view.View"),
                new LocalVariable("title", "java.lang.String")));
        file.setMembers(List.of(new ClassMember("mTitle", "java.lang.String", ""),
                new ClassMember("mList", "java.util.List", "")));
        file.setSelectionContext(selection);
        CodeContext context = new CodeContext();
        context.setFile(file);
        VariableContext variableContext = new VariableContext();
        // A LinkedHashMap keeps the variables in argument order, and the returned name map follows
        // the same order.
        Map<String, Variable> map = new LinkedHashMap<>();
        for (Variable v : vars) {
            map.put(v.getVarId(), v);
        }
        variableContext.setVariables(map);

        // The variables are updated in place, so the names are read back from the same Variable
        // objects afterwards.
        VariableResolverHelper.updateVariableContext(variableContext, context);

        Map<String, String> names = new LinkedHashMap<>();
        map.forEach((id, v) -> names.put(id, v.getTemplateName()));
        return names;
    }

    @Test
    void choosesSelectedThenLocalThenMemberElseOwnName() {
        SelectionContext selection = new SelectionContext();
        // A selected member mTitle of type String that is used as an instance, and so can serve as
        // an input.
        selection.setVarUsedAsInstanceVar(true);
        selection.setVariableName("mTitle");
        selection.setQualifiedVarType("java.lang.String");

        Map<String, String> names = resolve(selection,
                var("text", "java.lang.String", true, true, true),        // the selected variable wins
                var("other", "java.lang.String", false, true, true),      // not asked for it: local first
                var("member", "java.lang.String", false, false, true),    // locals not asked for: member
                var("list", "java.util.List", true, true, true),          // only a member has the type
                var("button", "android.widget.Button", true, true, true), // nothing of exactly that type
                var("noLookup", "android.view.View", false, false, false)); // flags off: own name

        assertEquals(Map.of("text", "mTitle", "other", "title", "member", "mTitle", "list", "mList",
                "button", "button", "noLookup", "noLookup"), names);
    }

    @Test
    void selectedVariableOnlyWhenUsableAsInstanceAndOfTheType() {
        // "String s =" at the caret: the variable is an assignment target, not an input
        SelectionContext target = new SelectionContext();
        // Not usable as an instance, so the selected "s" is passed over and the String local
        // "title" is chosen instead.
        target.setVarUsedAsInstanceVar(false);
        target.setVarAssignable(true);
        target.setVariableName("s");
        target.setQualifiedVarType("java.lang.String");
        assertEquals(Map.of("text", "title"), resolve(target, var("text", "java.lang.String", true, true, false)));

        SelectionContext otherType = new SelectionContext();
        otherType.setVarUsedAsInstanceVar(true);
        otherType.setVariableName("view");
        otherType.setQualifiedVarType("android.view.View");
        // The selected variable is a View, which cannot serve a String variable; with locals and
        // members switched off, the variable keeps "text".
        assertEquals(Map.of("text", "text"), resolve(otherType, var("text", "java.lang.String", true, false, false)));
    }
}
