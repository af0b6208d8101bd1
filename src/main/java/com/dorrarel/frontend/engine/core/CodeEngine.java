/*
 * Runs a list of code-generation commands against one code context. createEngine builds the engine
 * and logs its inputs. startProcessing then walks the commands in order, picks a processor for
 * each command type, and stops at the first failed result after reporting it through the error
 * handler. Formatting runs once after the loop, whether or not a command failed. Every processor
 * is built with the one TemplateEngine the engine owns, while renderSimpleStatement renders an
 * at-cursor command to text with a fresh template engine and needs no context.
 */
package com.dorrarel.frontend.engine.core;

import com.dorrarel.frontend.engine.command.model.Command;
import com.dorrarel.frontend.engine.command.model.CommandSteps;
import com.dorrarel.frontend.engine.command.model.InsertAtCursorCommand;
import com.dorrarel.frontend.engine.command.model.InsertImportCommand;
import com.dorrarel.frontend.engine.command.model.InsertInMethodCommand;
import com.dorrarel.frontend.engine.command.model.InsertInterfaceCommand;
import com.dorrarel.frontend.engine.command.model.InsertMemberCommand;
import com.dorrarel.frontend.engine.command.model.InsertMethodCommand;
import com.dorrarel.frontend.engine.command.model.InsertNewClassCommand;
import com.dorrarel.frontend.engine.command.processor.CommandProcessor;
import com.dorrarel.frontend.engine.command.processor.CommandResult;
import com.dorrarel.frontend.engine.command.processor.FormatCodeProcessor;
import com.dorrarel.frontend.engine.command.processor.InsertAtCursorCommandProcessor;
import com.dorrarel.frontend.engine.command.processor.InsertImportCommandProcessor;
import com.dorrarel.frontend.engine.command.processor.InsertInMethodCommandProcessor;
import com.dorrarel.frontend.engine.command.processor.InsertInNewClassCommandProcessor;
import com.dorrarel.frontend.engine.command.processor.InsertInterfaceCommandProcessor;
import com.dorrarel.frontend.engine.command.processor.InsertMemberCommandProcessor;
import com.dorrarel.frontend.engine.command.processor.InsertMethodCommandProcessor;
import com.dorrarel.frontend.engine.context.model.ClassMember;
import com.dorrarel.frontend.engine.context.model.CodeContext;
import com.dorrarel.frontend.engine.context.model.FileInfo;
import com.dorrarel.frontend.engine.context.model.LayoutResource;
import com.dorrarel.frontend.engine.context.model.MethodResource;
import com.dorrarel.frontend.engine.error.ErrorHandler;
import com.dorrarel.frontend.engine.logger.L;
import com.dorrarel.frontend.engine.template.TemplateEngine;

/**
 * - Context has information about the "current" action (file, plugin context, ...)
 * - Command Steps holds information about what needs to be done
 */
public class CodeEngine {

    private final CodeContext context;
    private final CommandSteps commandSteps;
    private final ErrorHandler errorHandler;
    /**
     * Shared by every processor that getProcessor creates for this engine.
     */
    private final TemplateEngine templateEngine;

    /**
     * Private, so instances come only from createEngine, which also logs the inputs.
     */
    private CodeEngine(CommandSteps commandSteps, CodeContext context) {
        this.commandSteps = commandSteps;
        this.context = context;
        this.templateEngine = new TemplateEngine();
        this.errorHandler = new ErrorHandler();
    }

    public static CodeEngine createEngine(CommandSteps commandSteps, CodeContext context) {
        CodeEngine engine = new CodeEngine(commandSteps, context);
        logEngine(engine);
        return engine;
    }

    /**
     * Static: each call builds a new processor and template engine and returns the rendered text
     * without any CodeContext.
     */
    public static String renderSimpleStatement(InsertAtCursorCommand insertAtCursorCommand) {
        return new InsertAtCursorCommandProcessor(new TemplateEngine()).renderPlainCode(insertAtCursorCommand);
    }

    public void startProcessing() {
        L.i("start processing");
        for (Command command : commandSteps.getCommands()) {
            // A new processor is built for every command. A command whose type getProcessor does
            // not know throws IllegalArgumentException, which ends processing before formatting
            // runs.
            CommandResult result = getProcessor(command).execute(command, context);
            if (result.hasFailed()) {
                // Only the first failure is reported, and the break keeps the remaining commands
                // from running after it.
                errorHandler.handle(result, context.getPluginContext());
                break;
            }
        }
        // Runs after a normal finish and after a failure break alike, but not when an exception
        // escapes the loop.
        new FormatCodeProcessor().execute(context);
        L.i("finished processing");
    }

    /**
     * Matches by instanceof in a fixed order. A command that is an instance of more than one
     * listed type gets the first matching branch, so reordering the branches can change which
     * processor runs.
     */
    private CommandProcessor getProcessor(Command command) {
        if (command instanceof InsertImportCommand) {
            return new InsertImportCommandProcessor(templateEngine);
        } else if (command instanceof InsertInMethodCommand) {
            return new InsertInMethodCommandProcessor(templateEngine);
        } else if (command instanceof InsertInterfaceCommand) {
            return new InsertInterfaceCommandProcessor(templateEngine);
        } else if (command instanceof InsertMemberCommand) {
            return new InsertMemberCommandProcessor(templateEngine);
        } else if (command instanceof InsertMethodCommand) {
            return new InsertMethodCommandProcessor(templateEngine);
        } else if (command instanceof InsertNewClassCommand) {
            return new InsertInNewClassCommandProcessor(templateEngine);
        } else if (command instanceof InsertAtCursorCommand) {
            return new InsertAtCursorCommandProcessor(templateEngine);
        } else {
            throw new IllegalArgumentException("unknown command - can not process!");
        }
    }

    /**
     * Logs the context and commands, then each layout resource, member and method of the context's
     * file. A null file makes createEngine throw NullPointerException here.
     */
    private static void logEngine(CodeEngine engine) {
        L.i("#### engine created with following params: ####");
        L.i("> Code Context: " + engine.context);
        L.i("> Commands : " + engine.commandSteps);
        FileInfo file = engine.context.getFile();
        for (LayoutResource layoutResource : file.getLayoutResources()) {
            L.i("> Layout Resources: " + layoutResource);
        }
        for (ClassMember classMember : file.getMembers()) {
            L.i("> Member: " + classMember);
        }
        for (MethodResource methodResource : file.getMethods()) {
            L.i("> Method: " + methodResource);
        }
    }


}
