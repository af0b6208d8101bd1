/*
 * Feeds a hand-written backend answer through Retrofit's Jackson converter, the way the client
 * would decode it, and checks what CommandResponseMapper makes of each search result. The first
 * result tests the order of commands, the dropping of data that has no mapping, which command
 * receives the format action, and that preconditions, return types and variables survive. The
 * second result tests that a statement standing alone loses its preconditions and that a new-class
 * command keeps its postfix.
 */
package com.dorrarel.frontend.connector.mapper;

import com.dorrarel.api.code.model.CommandResponse;
import com.dorrarel.frontend.engine.command.model.Command;
import com.dorrarel.frontend.engine.command.model.InsertAtCursorCommand;
import com.dorrarel.frontend.engine.command.model.InsertImportCommand;
import com.dorrarel.frontend.engine.command.model.InsertInterfaceCommand;
import com.dorrarel.frontend.engine.command.model.InsertNewClassCommand;
import com.dorrarel.frontend.engine.command.model.InsertStatementIfVarIsNotPresentPrecondition;
import com.dorrarel.frontend.engine.command.model.InsertStatementSubCommand;
import com.dorrarel.frontend.engine.command.model.Variable;
import com.dorrarel.frontend.engine.postprocessing.FormatCodePostProcessingAction;

import org.junit.jupiter.api.Test;

import java.lang.annotation.Annotation;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.converter.jackson.JacksonConverterFactory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CommandResponseMapperTest {

    /**
     * A precondition asking for a Random variable only when none is present, looked up globally
     * but not locally.
     */
    private static final String PRECONDITION = "{\"insertStatementIfVarIsNotPresentPreconditionData\":"
            + "{\"className\":\"Random\",\"packageName\":\"java.util\",\"global\":true,\"local\":false}}";
    /**
     * A statement with a ${random} placeholder, the precondition above and a return type in
     * java.util, which the mapper joins into a qualified type.
     */
    private static final String RANDOM = "{\"template\":\"Random ${random} = new Random();\\n\","
            + "\"statementPreconditions\":[" + PRECONDITION + "],"
            + "\"evalReturnData\":{\"packageName\":\"java.util\",\"className\":\"Random\",\"void\":false}}";
    /**
     * Uses ${random} from the first statement and ${n} from the variable data; its return type has
     * an empty package.
     */
    private static final String NUMBER = "{\"template\":\"int ${n} = ${random}.nextInt(9);\","
            + "\"evalReturnData\":{\"packageName\":\"\",\"className\":\"int\",\"void\":false}}";
    /**
     * Variable data under varId n, which becomes the key in the mapped variable context.
     */
    private static final String VARIABLE = "{\"varId\":\"n\",\"name\":\"number\",\"className\":\"int\","
            + "\"resolveLocal\":true,\"placeholder\":true}";

    /** A query answer as the backend sends it: wrapper-named command data, two results. */
    private static final String RESPONSE = "{\"searchResults\":["
            + "{\"name\":\"two statements\",\"commands\":["
            + "{\"insertImportCommandData\":{\"index\":0,\"template\":\"import java.util.Random;\"}},"
            + "{\"insertAtCursorCommandData\":{\"index\":1,\"statements\":[" + RANDOM + "," + NUMBER + "],"
            + "\"variableData\":[" + VARIABLE + "]}},"
            + "{\"insertInterfaceCommandData\":{\"index\":2,\"name\":\"java.lang.Runnable\"}},"
            + "{\"formatCodeCommandData\":{\"index\":3}}]},"
            + "{\"name\":\"lone statement\",\"commands\":["
            + "{\"insertAtCursorCommandData\":{\"statements\":[" + RANDOM + "]}},"
            + "{\"insertNewClassCommandData\":{\"template\":\"class ${FILE_NAME} {}\",\"type\":\"class\",\"postfix\":\"Task\"}}]}"
            + "]}";

    @SuppressWarnings("unchecked")
    private static CommandResponse read(String json) throws Exception {
        // Uses the converter factory the client uses, with no annotations and a null Retrofit
        // instance, so the JSON is read by Jackson alone.
        return ((retrofit2.Converter<ResponseBody, CommandResponse>) JacksonConverterFactory.create()
                .responseBodyConverter(CommandResponse.class, new Annotation[0], null))
                .convert(ResponseBody.create(MediaType.get("application/json"), json));
    }

    @Test
    void mapsWrapperNamedCommandsAndFormatsAfterTheLastOnly() throws Exception {
        CommandResponse response = read(RESPONSE);
        CommandResponseMapper mapper = new CommandResponseMapper();

        // Only the first search result is mapped, because mapResponse handles one result at a
        // time.
        List<Command> commands = mapper.mapResponse(response.getSearchResults().get(0)).getCommands();
        // formatCodeCommandData has no mapping and is left out
        assertEquals(3, commands.size());
        assertInstanceOf(InsertImportCommand.class, commands.get(0));
        assertInstanceOf(InsertAtCursorCommand.class, commands.get(1));
        assertInstanceOf(InsertInterfaceCommand.class, commands.get(2));
        assertEquals("java.lang.Runnable", ((InsertInterfaceCommand) commands.get(2)).getName());
        // The format action is attached only to the last mapped command, index 2, and not to every
        // command.
        assertTrue(commands.get(0).getPostProcessingActions().isEmpty());
        assertTrue(commands.get(1).getPostProcessingActions().isEmpty());
        assertEquals(1, commands.get(2).getPostProcessingActions().size());
        assertInstanceOf(FormatCodePostProcessingAction.class, commands.get(2).getPostProcessingActions().get(0));

        // with two statements the preconditions are kept
        InsertAtCursorCommand atCursor = (InsertAtCursorCommand) commands.get(1);
        InsertStatementSubCommand first = atCursor.getStatements().get(0);
        InsertStatementIfVarIsNotPresentPrecondition precondition =
                (InsertStatementIfVarIsNotPresentPrecondition) first.getPreconditions().get(0);
        assertEquals("java.util", precondition.getPackageName());
        assertTrue(precondition.isGlobal());
        assertFalse(precondition.isLocal());
        // The package and class name from evalReturnData are joined with a dot: "java.util" and
        // "Random" give "java.util.Random".
        assertEquals("java.util.Random", first.getEvalReturnOptionInfo().getQualifiedType());
        // The second statement had no preconditions in the JSON, and the mapper adds none to it.
        assertTrue(atCursor.getStatements().get(1).getPreconditions().isEmpty());
        Variable variable = atCursor.getVariableContext().getVariables().get("n");
        assertEquals("number", variable.getName());
        assertTrue(variable.isResolveLocal() && variable.isPlaceholder());
    }

    @Test
    void loneStatementLosesItsPreconditions() throws Exception {
        List<Command> commands = new CommandResponseMapper()
                .mapResponse(read(RESPONSE).getSearchResults().get(1)).getCommands();

        InsertAtCursorCommand atCursor = (InsertAtCursorCommand) commands.get(0);
        assertEquals(1, atCursor.getStatements().size());
        // The same RANDOM statement as in the first result, but alone in its command, and here its
        // precondition is dropped.
        assertTrue(atCursor.getStatements().get(0).getPreconditions().isEmpty());
        // With no variableData in the JSON the variable map is empty rather than null.
        assertTrue(atCursor.getVariableContext().getVariables().isEmpty());
        InsertNewClassCommand newClass = (InsertNewClassCommand) commands.get(1);
        assertEquals("Task", newClass.getPostfix());
        // This result sends no formatCodeCommandData, yet its last command still gets one
        // post-processing action.
        assertEquals(1, newClass.getPostProcessingActions().size());
    }
}
