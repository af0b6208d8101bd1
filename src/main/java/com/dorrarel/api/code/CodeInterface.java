/*
 * Declares the JAX-RS contract for the code service under /v1/code: four POST endpoints read a
 * JSON request body and two GET endpoints take no input. Every method returns a raw Response, so
 * the implementing class chooses the status and entity, and the interface itself holds no state.
 */
package com.dorrarel.api.code;

import com.dorrarel.api.code.model.CodeChangeRequest;
import com.dorrarel.api.code.model.CommandRequest;
import com.dorrarel.api.code.model.ErrorReportRequest;
import com.dorrarel.api.code.model.FeedbackRequest;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/v1/code")
public interface CodeInterface {
    @POST
    @Path("/query")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    Response query(CommandRequest cmdRequest);
    @POST
    @Path("/change")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    Response submitCodeChangeRequest(CodeChangeRequest codeChangeRequest);

    @POST
    @Path("/feedback")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    Response submitFeedback(FeedbackRequest feedback);

    @POST
    @Path("/error")
    @Consumes(MediaType.APPLICATION_JSON)
    Response error(ErrorReportRequest errorReportRequest);

    @GET
    @Path("/suggest")
    @Produces(MediaType.APPLICATION_JSON)
    Response suggest();

    @GET
    @Path("/monitor/status")
    @Produces(MediaType.APPLICATION_JSON)
    Response status();
}
