/*
 * Turns a search response's command data into the engine's internal command objects, which are
 * collected in a CommandSteps. mapResponse hands the response's command list to mapCommands, which
 * dispatches each entry by its runtime type to one per-type mapper and keeps the input order. Each
 * mapper builds a fresh command with its own empty preconditions and post-processing list, and
 * most also get an empty placeholder map. After all entries are mapped, only the last command gets
 * a format-code post-processing action, so formatting runs once at the end. The mapper keeps no
 * state between calls, so one instance can be reused.
 */
package com.dorrarel.frontend.connector.mapper;

import com.dorrarel.api.code.model.CommandData;
import com.dorrarel.api.code.model.EvalReturnData;
import com.dorrarel.api.code.model.InsertAtCursorCommandData;
import com.dorrarel.api.code.model.InsertImportCommandData;
import com.dorrarel.api.code.model.InsertInMethodCommandData;
import com.dorrarel.api.code.model.InsertInterfaceCommandData;
import com.dorrarel.api.code.model.InsertMemberCommandData;
import com.dorrarel.api.code.model.InsertMethodCommandData;
import com.dorrarel.api.code.model.InsertNewClassCommandData;
import com.dorrarel.api.code.model.InsertStatementData;
import com.dorrarel.api.code.model.InsertStatementIfVarIsNotPresentPreconditionData;
import com.dorrarel.api.code.model.InsertStatementPreconditionData;
import com.dorrarel.api.code.model.SearchResult;
import com.dorrarel.api.code.model.VariableData;
import com.dorrarel.frontend.engine.command.model.Command;
import com.dorrarel.frontend.engine.command.model.CommandSteps;
import com.dorrarel.frontend.engine.command.model.EvalReturnOptionInfo;
import com.dorrarel.frontend.engine.command.model.InsertAtCursorCommand;
import com.dorrarel.frontend.engine.command.model.InsertImportCommand;
import com.dorrarel.frontend.engine.command.model.InsertInMethodCommand;
import com.dorrarel.frontend.engine.command.model.InsertInterfaceCommand;
import com.dorrarel.frontend.engine.command.model.InsertMemberCommand;
import com.dorrarel.frontend.engine.command.model.InsertMethodCommand;
import com.dorrarel.frontend.engine.command.model.InsertNewClassCommand;
import com.dorrarel.frontend.engine.command.model.InsertStatementIfVarIsNotPresentPrecondition;
import com.dorrarel.frontend.engine.command.model.InsertStatementPrecondition;
import com.dorrarel.frontend.engine.command.model.InsertStatementSubCommand;
import com.dorrarel.frontend.engine.command.model.Variable;
import com.dorrarel.frontend.engine.command.model.VariableContext;
import com.dorrarel.frontend.engine.logger.L;
import com.dorrarel.frontend.engine.postprocessing.FormatCodePostProcessingAction;
import com.dorrarel.frontend.engine.postprocessing.PostProcessingAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * takes the response and maps the data inside to the internal commands
 */
public class CommandResponseMapper {
  private static final String TAG = "CommandResponseMapper";

  public CommandResponseMapper() {
  }

  /**
   * @return takes the response and maps the data inside to the internal commands
   */
  public CommandSteps mapResponse(SearchResult response) {
    L.i("CommandResponseMapper map response >");
    CommandSteps commandSteps = new CommandSteps();
    commandSteps.setCommands(mapCommands(response.getCommands()));
    L.i("CommandResponseMapper map response <");
    return commandSteps;
  }

  /**
   * Returns an empty list when commands is null or empty. An entry whose type matches none of the
   * checked data classes is skipped, so the result can be shorter than the input. For example,
   * three entries (import, unknown type, method) give two commands, and the method command is the
   * one that gets the format action.
   */
  public List<Command> mapCommands(List<CommandData> commands) {
    List<Command> resultCommands = new ArrayList<>();

    if (commands != null && !commands.isEmpty()) {
      for (CommandData each : commands) {

        if (each instanceof InsertImportCommandData) {
          resultCommands.add(mapInsertImportCommandData((InsertImportCommandData) each));
        } else if (each instanceof InsertInMethodCommandData) {
          resultCommands.add(mapInsertInMethodCommandData((InsertInMethodCommandData) each));
        } else if (each instanceof InsertInterfaceCommandData) {
          resultCommands.add(mapInsertInterfaceCommandData((InsertInterfaceCommandData) each));
        } else if (each instanceof InsertMemberCommandData) {
          resultCommands.add(mapInsertMemberCommandData((InsertMemberCommandData) each));
        } else if (each instanceof InsertMethodCommandData) {
          resultCommands.add(mapInsertMethodCommandData((InsertMethodCommandData) each));
        } else if (each instanceof InsertNewClassCommandData) {
          resultCommands.add(mapInsertNewClassCommandData((InsertNewClassCommandData) each));
        } else if (each instanceof InsertAtCursorCommandData) {
          resultCommands.add(mapInsertAtCursorCommandData((InsertAtCursorCommandData) each));
        }
      }
      // Replaces the empty post-processing list that the per-type mapper set on the last command.
      // Earlier commands keep empty lists, so the format action appears only once per batch. The
      // guard covers inputs where no entry was mapped.
      if (!resultCommands.isEmpty()) {
        resultCommands.get(resultCommands.size() - 1).setPostProcessingActions(createFormatCodePostProcessingActions());
      }
    }

    // This logs the input list, not the mapped result.
    L.i("CommandResponseMapper commands mapped " + commands);

    return resultCommands;
  }

  /**
   * Unlike the other mappers, this one sets no placeholder map and carries a variable context
   * built from the entry's variable data.
   */
  private Command mapInsertAtCursorCommandData(InsertAtCursorCommandData in) {
    InsertAtCursorCommand out = new InsertAtCursorCommand();
    out.setStatements(mapStatements(in.getStatements()));
    out.setPreconditions(new ArrayList<>());
    out.setPostProcessingActions(new ArrayList<>());
    out.setVariableContext(mapVariableContext(in.getVariableData()));
    return out;
  }

  /**
   * Builds a map from variable id to Variable, copying each field one to one. A null list gives a
   * context with an empty but non-null map. If two entries share a varId, HashMap.put keeps the
   * later one. The map is attached to the context before it is filled, so the returned context
   * holds every entry.
   */
  private VariableContext mapVariableContext(List<VariableData> variableData) {
    VariableContext out = new VariableContext();
    Map<String, Variable> map = new HashMap<>();
    out.setVariables(map);
    L.i("CommandResponseMapper map variable data: " + (variableData == null));
    if (variableData == null) {
      return out;
    }
    for (VariableData eachVar : variableData) {
      Variable outVar = new Variable();
      outVar.setClassName(eachVar.getClassName());
      outVar.setPackageName(eachVar.getPackageName());
      outVar.setName(eachVar.getName());
      outVar.setVarId(eachVar.getVarId());
      outVar.setResolveGlobal(eachVar.isResolveGlobal());
      outVar.setResolveLocal(eachVar.isResolveLocal());
      outVar.setUseSelectedVarIfPossible(eachVar.isUseSelectedVarIfPossible());
      outVar.setPlaceholder(eachVar.isPlaceholder());
      map.put(eachVar.getVarId(), outVar);
      L.i("CommandResponseMapper map variable data: " + eachVar.getVarId());
    }
    return out;
  }

  /**
   * Keeps the statements in their input order. A null list gives an empty list. The total
   * statement count is passed on to the precondition mapper: when the command has exactly one
   * statement, that statement's preconditions are dropped.
   */
  private List<InsertStatementSubCommand> mapStatements(List<InsertStatementData> statements) {
    List<InsertStatementSubCommand> out = new ArrayList<>();
    if (statements == null) {
      return out;
    }
    for (InsertStatementData each : statements) {
      InsertStatementSubCommand outCom = new InsertStatementSubCommand();
      outCom.setTemplate(each.getTemplate());
      outCom.setPreconditions(mapStatementPreconditions(each.getStatementPreconditions(), statements.size() == 1));
      outCom.setEvalReturnOptionInfo(mapEvalReturnOption(each.getEvalReturnData()));
      out.add(outCom);
    }
    return out;
  }

  /**
   * Copies the package name, class name and void flag from the return data into the internal
   * option info.
   */
  private EvalReturnOptionInfo mapEvalReturnOption(EvalReturnData in) {
    EvalReturnOptionInfo out = new EvalReturnOptionInfo();
    out.setPackageName(in.getPackageName());
    out.setClassName(in.getClassName());
    out.setVoid(in.isVoid());
    return out;
  }

  /**
   * Returns an empty list when the data is null or when the statement is the only one in its
   * command. For example, one statement with an if-var-not-present precondition gives no
   * preconditions, while the same precondition on one of two statements is kept. Only the
   * if-var-not-present subtype is mapped; any other precondition type is skipped.
   */
  private List<InsertStatementPrecondition> mapStatementPreconditions(
      List<InsertStatementPreconditionData> statementPreconditions, boolean isOnlyOneStatementInTotal) {
    List<InsertStatementPrecondition> out = new ArrayList<>();
    if (statementPreconditions == null || isOnlyOneStatementInTotal) {
      return out;
    }
    for (InsertStatementPreconditionData each : statementPreconditions) {
      if (each instanceof InsertStatementIfVarIsNotPresentPreconditionData) {
        InsertStatementIfVarIsNotPresentPreconditionData in = (InsertStatementIfVarIsNotPresentPreconditionData) each;
        InsertStatementIfVarIsNotPresentPrecondition precondition = new InsertStatementIfVarIsNotPresentPrecondition();
        precondition.setClassName(in.getClassName());
        precondition.setPackageName(in.getPackageName());
        precondition.setGlobal(in.isGlobal());
        precondition.setLocal(in.isLocal());
        out.add(precondition);
      }
    }
    return out;
  }

  /**
   * Copies the template, type and postfix. Preconditions, placeholders and post-processing start
   * empty.
   */
  private Command mapInsertNewClassCommandData(InsertNewClassCommandData in) {
    InsertNewClassCommand out = new InsertNewClassCommand();
    out.setTemplate(in.getTemplate());
    out.setType(in.getType());
    out.setPostfix(in.getPostfix());
    out.setPreconditions(new ArrayList<>());
    out.setPlaceholder(new HashMap<>());
    out.setPostProcessingActions(new ArrayList<>());
    return out;
  }

  /**
   * Copies the template and target method name, with empty preconditions, placeholders and
   * post-processing.
   */
  private Command mapInsertMethodCommandData(InsertMethodCommandData in) {
    InsertMethodCommand out = new InsertMethodCommand();
    out.setTemplate(in.getTemplate());
    out.setMethodName(in.getMethodName());
    out.setPreconditions(new ArrayList<>());
    out.setPlaceholder(new HashMap<>());
    out.setPostProcessingActions(new ArrayList<>());
    return out;
  }

  private Command mapInsertMemberCommandData(InsertMemberCommandData in) {
    InsertMemberCommand out = new InsertMemberCommand();
    out.setTemplate(in.getTemplate());
    out.setPreconditions(new ArrayList<>());
    out.setPlaceholder(new HashMap<>());
    out.setPostProcessingActions(new ArrayList<>());
    return out;
  }

  private Command mapInsertInterfaceCommandData(InsertInterfaceCommandData in) {
    InsertInterfaceCommand out = new InsertInterfaceCommand();
    out.setName(in.getName());
    out.setPreconditions(new ArrayList<>());
    out.setPlaceholder(new HashMap<>());
    out.setPostProcessingActions(new ArrayList<>());
    return out;
  }

  /**
   * Only the template is taken from the data; the collections start empty so later steps can add
   * to them.
   */
  private Command mapInsertImportCommandData(InsertImportCommandData in) {
    InsertImportCommand out = new InsertImportCommand();
    out.setTemplate(in.getTemplate());
    out.setPreconditions(new ArrayList<>());
    out.setPlaceholder(new HashMap<>());
    out.setPostProcessingActions(new ArrayList<>());
    return out;
  }

  /**
   * Along with the template, carries the target method name and target statement that pick the
   * insertion point inside a method.
   */
  private Command mapInsertInMethodCommandData(InsertInMethodCommandData in) {
    InsertInMethodCommand out = new InsertInMethodCommand();
    out.setTemplate(in.getTemplate());
    out.setPreconditions(new ArrayList<>());
    out.setPlaceholder(new HashMap<>());
    out.setPostProcessingActions(new ArrayList<>());
    out.setTargetMethodName(in.getTargetMethodName());
    out.setTargetStatement(in.getTargetStatement());
    return out;
  }

  /**
   * Builds a new list on each call, so the last command in a batch owns its list. The initial
   * capacity of zero grows when the single action is added.
   */
  private List<PostProcessingAction> createFormatCodePostProcessingActions() {
    List<PostProcessingAction> result = new ArrayList<PostProcessingAction>(0);
    result.add(new FormatCodePostProcessingAction());
    return result;
  }
}
