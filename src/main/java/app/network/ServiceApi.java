/*
 * Declares the app's backend calls as a Retrofit interface: Retrofit.create builds an
 * implementation at runtime that turns each method into an HTTP request. @Path values fill the URL
 * template, @Query values are appended to the URL, @Field values are form-encoded into the body,
 * and @Body objects go through the configured converter. Every method returns an unsent Call, so
 * nothing leaves until execute or enqueue runs, and a Call runs once, needing clone for a retry.
 * The interface holds no state; caller identity travels on each call, either as a user id plus
 * token or as an agent id plus SecretKey. Every path begins with a slash, so Retrofit resolves it
 * against the host root of the base URL and drops any path on that base URL.
 */
package app.network;

import app.bill.details.BillDetails;
import app.service.GeneralServicesList;
import app.bundle.PackagesResponse;
import app.card.PayCardsResponse;
import app.card.list.CardListResponse;
import app.info.CommunicationResponse;
import app.wallet.core.model.tuition.InvoiceResponse;
import app.wallet.core.model.tuition.TuitionResponse;
import app.core.main.models.inquiry.InvoiceSummaryResponse;
import app.bill.inquiry.BillInquiry;
import app.wallet.core.models.auth.ActivationResponse;
import app.wallet.core.models.auth.LoginConfirmationResponse;
import app.wallet.core.models.auth.NewLoginResponse;
import app.model.offer.OffersResponse;
import app.model.offer.category.CategoryOffers;
import app.model.servicepayload.ServiceListPayload;
import app.model.speed.ServicePackagesResponse;
import app.bill.payment.PayBillResponse;
import app.wallet.core.model.bank.PayEgyptResponse;
import app.model.product.ProductsResponse;
import app.model.provider.ProvidersResponse;
import app.model.service.ServiceList;
import app.model.university.UniversityListResponse;
import app.wallet.main.model.response.AccountDataResponse;
import com.services.app.model.user.GoldenPointsResponse;
import com.services.app.model.user.agent.CreateAgentResponse;
import app.model.credit.AgentCreditResponse;
import app.bank.BankItem;
import app.bank.BankModel;
import app.bank.UploadReceiptResponse;
import app.bank.category.BankCategoryResponse;
import app.model.receipt.ReceiptAuth;
import app.model.receipt.ReceiptItem;
import app.wallet.core.models.favorites.responses.InquiryResponse;
import com.services.app.model.user.favorite.list.FavoriteListResponse;
import app.models.location.UserMapResponse;
import models.notifications.NotificationResponse;
import app.client.core.models.remote.privileges.ApplicationPrivilegeResponse;
import app.models.reports.returned.ProcessReportResponse;
import app.user.UserData;
import app.user.UserStatusResponse;
import app.models.reports.AgentReportsResponse;
import app.wallet.core.models.api.reprint.data.ReprintResponse;
import app.model.report.SearchResponse;
import app.model.ticket.AddCommentResponse;
import app.model.ticket.AddTicketResponse;
import app.model.ticket.TicketsResponse;
import app.ticket.category.TicketCategoryResponse;
import app.ticket.comment.CommentsResponse;
import app.models.credit.DailyTransactionResponse;
import app.credit.ConvertCreditResponse;
import app.credit.agent.AgentNameResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Parameter order in a Java signature does not place anything in the request; the name in each
 * annotation does, so renaming a Java parameter is harmless while editing an annotation string
 * changes what is sent. Several methods post to one endpoint with different field sets, so the
 * server can tell them apart only by the fields present.
 */
public interface ServiceApi {

    @GET("/api/InqueryMobServices/Mard/Vodafone/CardType")
    Call<ServiceList> getCardTypes(@Query("ServiceId") String serviceId);

    /**
     * Both values become path segments, so a null for either throws IllegalArgumentException when
     * the request is built; userId 7 and token abc give /api/GetServicesProvider/7/abc. Path
     * values are URL-encoded, so a slash inside the token becomes %2F and adds no segment.
     */
    @GET("/api/GetServicesProvider/{userID}/{token}")
    Call<ProvidersResponse> getServiceProvider(@Path("userID")String userId,
                                               @Path("token")String token);

    /**
     * Form POST whose keys Serviceid, userid and tooken are sent verbatim, case included. It
     * shares its fields and response type with addFavorite, so only the path decides which action
     * the server takes.
     */
    @FormUrlEncoded
    @POST("/api/servicesapi/deleteFavoritelist")
    Call<InquiryResponse> deleteFavorite(@Field("Serviceid") String serviceId,
                                         @Field("userid") String userId,
                                         @Field("tooken") String token);

    @FormUrlEncoded
    @POST("/api/servicesapi/addFavorite")
    Call<InquiryResponse> addFavorite(@Field("Serviceid") String serviceId,
                                      @Field("userid") String userId,
                                      @Field("tooken") String token);

    /**
     * Placeholders are filled by name, here in the order token, userID, gov, phone: token abc,
     * userId 7, govId 3 and mobile 100 give /api/InqueryServices/GetTeDataPackages/abc/7/3/100.
     */
    @GET("/api/InqueryServices/GetTeDataPackages/{token}/{userID}/{gov}/{phone}")
    Call<PackagesResponse> getTeDataPackages(@Path("token")String token,
                                             @Path("userID")String userId,
                                             @Path("gov")String govId,
                                             @Path("phone")String mobile);

    /**
     * Token precedes the user id in this template, the reverse of getServiceProvider, so swapped
     * arguments still build a valid-looking URL with each value in the wrong segment.
     */
    @GET("/api/InqueryMobServices/GetListOfElectricityBills/{token}/{userID}")
    Call<GeneralServicesList> getElectricityBills(@Path("token") String token,
                                                  @Path("userID")String userId);

    /**
     * The billsId segment sits mid-path: billsId 12, token abc and userId 7 give
     * /api/InqueryMobServices/service/12/GetListOfBills/abc/7, read as the same type
     * getElectricityBills returns.
     */
    @GET("/api/InqueryMobServices/service/{billsID}/GetListOfBills/{token}/{userID}")
    Call<GeneralServicesList> getBills(@Path("billsID")String billsId,
                                       @Path("token") String token,
                                       @Path("userID")String userId);

    /**
     * Mixes a form body with a token path segment and reads the reply as a raw String, so the
     * Retrofit instance needs a converter able to produce String for this call to be created.
     */
    @FormUrlEncoded
    @POST("/api/servicesapi/getCridet/{token}")
    Call<String> getCredit(@Field("UserId") String userId,
                           @Field("Amount") String amount,
                           @Path("token") String token);

    /**
     * The user id goes under key Id and the dealer under resselerid, so Java names and wire keys
     * differ; amount and notes are plain text fields.
     */
    @FormUrlEncoded
    @POST("/api/servicesapi/transformationCredit")
    Call<ConvertCreditResponse> transferCredit(@Field("Id") String userId,
                                               @Field("tooken") String token,
                                               @Field("amount") String amount,
                                               @Field("notes") String notes,
                                               @Field("resselerid") String dealer);

    /**
     * The reply is read as a list, so the converter must find an array at the top of the body.
     * Each filter is its own form field, and a null status, search term or category is omitted
     * from the body instead of being sent blank.
     */
    @FormUrlEncoded
    @POST("/api/servicesapi/TicketsbyPerresult")
    Call<ArrayList<TicketsResponse>> getTicketsByPeriod(@Field("from") String from,
                                                        @Field("to") String to,
                                                        @Field("usid") String userId,
                                                        @Field("tooken") String token,
                                                        @Field("Status") String status,
                                                        @Field("SearchTerm") String searchTerm,
                                                        @Field("categoryName") String category);

    /**
     * The user id goes under usid and the service id under typeaval; title, description and
     * category travel as text fields.
     */
    @FormUrlEncoded
    @POST("/api/servicesapi/addTicket")
    Call<AddTicketResponse> addTicket(@Field("usid") String usid,
                                      @Field("tooken") String token,
                                      @Field("Title") String title,
                                      @Field("Des") String description,
                                      @Field("CategoryName") String category,
                                      @Field("typeaval") String serviceId);

    /**
     * Adds one comment to the ticket named by TicketID; here the user id goes under AgentId,
     * whereas getTicketsByPeriod and addTicket use usid.
     */
    @FormUrlEncoded
    @POST("/api/Tickts/Comment/AddNew")
    Call<AddCommentResponse> addTicketComment(@Field("AgentId") String userId,
                                              @Field("tooken") String token,
                                              @Field("TicketID") String ticketId,
                                              @Field("Comment") String comment);

    /**
     * Same identity and ticket fields as addTicketComment without the comment text.
     */
    @FormUrlEncoded
    @POST("/api/Tickts/Comment/GetAll")
    Call<CommentsResponse> getTicketComments(@Field("AgentId") String userId,
                                             @Field("tooken") String token,
                                             @Field("TicketID") String ticketId);

    /**
     * Takes no arguments, so nothing in the request identifies a user.
     */
    @GET("/api/Ticket/Category/GetAll")
    Call<TicketCategoryResponse> getTicketCategories();

    /**
     * VersionNum picks the versioned route, e.g. v2 gives /api/v2/InqueryMobServices/GetInvoce.
     * getShippingInvoice and getInvoiceSummary post to this same path with CustomerPhone added,
     * and each method reads the reply as its own model type.
     */
    @FormUrlEncoded
    @POST("/api/{VersionNum}/InqueryMobServices/GetInvoce")
    Call<InvoiceResponse> getInvoice(@Path("VersionNum") String versionNum,@Field("Phone") String phone,
                                                @Field("SecretKey") String secretKey,
                                                @Field("ServiceId") String serviceId,
                                                @Field("AgentId") String agentId);

    /**
     * Company invoice inquiry keyed by phone, read as BillDetails, the same type
     * getShippingInvoice returns.
     */
    @FormUrlEncoded
    @POST("/api/CompanyInvoices/get")
    Call<BillDetails> getCompanyInvoices(@Field("AgentId") String agentId,
                                         @Field("SecretKey") String secretKey,
                                         @Field("Phone") String phone);

    /**
     * Posts a form while also putting shhipping_val in the query string: value 5 gives
     * .../GetInvoce?shhipping_val=5, and a null value leaves the query off.
     */
    @FormUrlEncoded
    @POST("/api/{VersionNum}/InqueryMobServices/GetInvoce")
    Call<BillDetails> getShippingInvoice(@Path("VersionNum") String versionNum,
                                         @Query("shhipping_val")String value,
                                         @Field("AgentId") String agentId,
                                         @Field("SecretKey") String secretKey,
                                         @Field("ServiceId") String serviceId,
                                         @Field("Phone") String phone,
                                         @Field("CustomerPhone")String customerPhone);

    /**
     * Same path and fields as getShippingInvoice without the shipping query value, read as
     * InvoiceSummaryResponse.
     */
    @FormUrlEncoded
    @POST("/api/{VersionNum}/InqueryMobServices/GetInvoce")
    Call<InvoiceSummaryResponse> getInvoiceSummary(@Path("VersionNum") String versionNum,
                                                   @Field("AgentId") String agentId,
                                                   @Field("SecretKey") String secretKey,
                                                   @Field("ServiceId") String serviceId,
                                                   @Field("Phone") String phone,
                                                   @Field("CustomerPhone") String customerPhone);

    /**
     * Amounts travel as text, so their formatting is whatever the caller passes. Count is an int
     * sent as its decimal string, e.g. 3 becomes Count=3, and being primitive it can never be
     * omitted the way a null String field is.
     */
    @FormUrlEncoded
    @POST("/api/PaymentMobServices/PayInvoice")
    Call<PayCardsResponse> payInvoice(@Field("AgentId") String agentId,
                                      @Field("SecretKey") String secretKey,
                                      @Field("ServiceId") String serviceId,
                                      @Field("CustomerPhone") String customerPhone,
                                      @Field("AmountInServiceProvider") String amount,
                                      @Field("ActualAmount") String paidAmount,
                                      @Field("Commission") String commission,
                                      @Field("Count") int count);

    /**
     * Same form as payInvoice plus a cType query value; passing null for type builds exactly the
     * request payInvoice would, since null query values are skipped.
     */
    @FormUrlEncoded
    @POST("/api/PaymentMobServices/PayInvoice")
    Call<PayCardsResponse> payInvoiceByType(@Query("cType") String type,
                                            @Field("AgentId") String agentId,
                                            @Field("SecretKey") String secretKey,
                                            @Field("ServiceId") String serviceId,
                                            @Field("CustomerPhone") String customerPhone,
                                            @Field("AmountInServiceProvider") String amount,
                                            @Field("ActualAmount") String paidAmount,
                                            @Field("Commission") String commission,
                                            @Field("Count") int count);

    /**
     * The receipt image is a String form field, not a multipart part, so it must already be text
     * when passed in, and the whole string is URL-encoded into the body.
     */
    @FormUrlEncoded
    @POST("/api/servicesapi/SaveDeposite")
    Call<UploadReceiptResponse> saveDeposit(@Field("Id") String userId,
                                            @Field("tooken") String token,
                                            @Field("Amount") String amount,
                                            @Field("Name") String name,
                                            @Field("image") String image,
                                            @Field("OrderNo") String orderNo,
                                            @Field("bankid") String bankId);

    /**
     * User id and token go as form fields Id and tooken, the same pair getBankCategories and
     * getAccountData send.
     */
    @FormUrlEncoded
    @POST("/api/servicesapi/resladata")
    Call<UserData> getResaleData(@Field("Id") String userId,
                                 @Field("tooken") String token);

    /**
     * Same two-field form as getResaleData at another path, read as BankCategoryResponse.
     */
    @FormUrlEncoded
    @POST("/api/servicesapi/bankscategory")
    Call<BankCategoryResponse> getBankCategories(@Field("Id") String userId,
                                                 @Field("tooken") String token);

    /**
     * Same two-field form again; the upper-case path segment is sent exactly as written.
     */
    @FormUrlEncoded
    @POST("/api/servicesapi/ACCOUNTDATA")
    Call<AccountDataResponse> getAccountData(@Field("Id") String userId,
                                             @Field("tooken") String token);

    /**
     * Sends the list as a request body through the converter rather than as form fields and reads
     * back a list of ReceiptItem; the signature has no separate identity arguments.
     */
    @POST("/api/servicesapi/benDeposit")
    Call<ArrayList<ReceiptItem>> submitBeneficiaryDeposit(@Body ArrayList<ReceiptAuth> bankItems);

    /**
     * Posts customer details and amounts; addLineContract posts to the same path with a different
     * field set and reads the same response type.
     */
    @FormUrlEncoded
    @POST("/api/AddNewContract")
    Call<PayBillResponse> addNewContract(@Field("CustomerName") String customerName,
             @Field("SecretKey") String secretKey,
             @Field("AgentId") String agentId,
             @Field("Phone") String customerPhone,
             @Field("Amount") String amount,
             @Field("Commission") String commission,
             @Field("NationalNumber") String nationalId,
             @Field("ActualAmount") String paidAmount);

    /**
     * Only three segments vary; the final segment is fixed text in the template, so every URL
     * built here ends with it.
     */
    @GET("/api/InqueryMobServices/GetNewCard/{token}/{userID}/{serviceID}/null")
    Call<CardListResponse> getNewCard(@Path("token") String token,
                                      @Path("userID") String userId,
                                      @Path("serviceID") String serviceId);

    /**
     * The token goes under key token, not tooken as in many other calls, so a field block copied
     * between methods needs its keys checked.
     */
    @FormUrlEncoded
    @POST("/api/servicesapi/GetNumberGoldenPoints")
    Call<GoldenPointsResponse> getGoldenPoints(@Field("UserId") String userId,
                                               @Field("token") String token);

    /**
     * Sends both spouses' names and national numbers with Phone, Commission and ActualAmount;
     * extractFirstBirthCertificateWithGov posts to the same path with the customer's own details
     * instead.
     */
    @FormUrlEncoded
    @POST("/api/PaymentMobServices/ExtractFirstBirthCertificate")
    Call<PayBillResponse> extractFirstBirthCertificate(@Field("AgentId") String agentId,
                                                       @Field("SecretKey") String secretKey,
                                                       @Field("HusbandisName") String husbandName,
                                                       @Field("TheNationalNumberOfTheHusband") String husbandNumber,
                                                       @Field("WifeisName") String wifeName,
                                                       @Field("TheNationalNumberOfTheWife") String wifeNumber,
                                                       @Field("Phone")String phone,
                                                       @Field("Commission") String commission,
                                                       @Field("ActualAmount") String paidAmount);

    /**
     * The ServiceID path segment selects the list; a null id throws when the request is built,
     * because path values cannot be null.
     */
    @GET("/api/InqueryMobServices/GetOnlinePaymentsServicesList/{ServiceID}")
    Call<ServiceListPayload> getOnlinePaymentServices(@Path("ServiceID") String serviceID);

    /**
     * The service id goes only in the path: serviceID 4 posts to
     * /api/PaymentMobServices/Donations/4/Pay. ProviderName carries provider and Provirder carries
     * brand, two distinct keys.
     */
    @FormUrlEncoded
    @POST("/api/PaymentMobServices/Donations/{ServiceID}/Pay")
    Call<PayBillResponse> payDonation( @Field("AgentId") String userId,
                                          @Field("SecretKey") String secretKey,
                                          @Field("CustomerName") String customerName,
                                          @Field("Phone") String customerPhone,
                                          @Field("ProviderName") String provider,
                                          @Field("Provirder") String brand,
                                          @Field("ServiceAmount") String price,
                                          @Field("Commission") String commission,
                                          @Field("ActualAmount") String paidAmount,
                                          @Path("ServiceID") String serviceID);

    /**
     * Phone carries the invoice number and CustomerPhone the customer's phone, so names and keys
     * do not line up one to one. cType rides in the query beside the form body, and a null
     * serviceType leaves it off.
     */
    @FormUrlEncoded
    @POST("/api/PaymentMobServices/PayInvoice")
    Call<PayBillResponse> payInvoiceWithCompany(@Field("AgentId") String agentId,
                                                @Field("SecretKey") String secretKey,
                                                @Field("ServiceId") String serviceId,
                                                @Field("Phone") String invoiceNumber,
                                                @Field("CustomerPhone") String phone,
                                                @Field("AmountInServiceProvider") String extraCost,
                                                @Field("ActualAmount") String paidAmount,
                                                @Field("Commission") String commission,
                                                @Field("CustomerName") String name,
                                                @Field("CompanyName") String company,
                                                @Query("cType") String serviceType);

    /**
     * Sends Note and CPRID where payInvoiceWithCompany sends CompanyName, and has no cType query,
     * so the URL stays bare.
     */
    @FormUrlEncoded
    @POST("/api/PaymentMobServices/PayInvoice")
    Call<PayBillResponse> payInvoiceWithNote(@Field("AgentId") String agentId,
                                             @Field("SecretKey") String secretKey,
                                             @Field("ServiceId") String serviceId,
                                             @Field("Phone") String invoiceNumber,
                                             @Field("CustomerPhone") String phone,
                                             @Field("AmountInServiceProvider") String extraCost,
                                             @Field("ActualAmount") String paidAmount,
                                             @Field("Commission") String commission,
                                             @Field("CustomerName") String name,
                                             @Field("Note") String note,
                                             @Field("CPRID") String cpr);


    /**
     * Like payInvoiceWithCompany with Date in place of CompanyName; the date string is sent as
     * given, so its format is set by the caller.
     */
    @FormUrlEncoded
    @POST("/api/PaymentMobServices/PayInvoice")
    Call<PayBillResponse> payInvoiceWithDate(@Field("AgentId") String agentId,
                                             @Field("SecretKey") String secretKey,
                                             @Field("ServiceId") String serviceId,
                                             @Field("Phone") String invoiceNumber,
                                             @Field("CustomerPhone") String phone,
                                             @Field("AmountInServiceProvider") String extraCost,
                                             @Field("ActualAmount") String paidAmount,
                                             @Field("Commission") String commission,
                                             @Field("CustomerName") String name,
                                             @Field("Date") String date,
                                             @Query("cType") String serviceType);

    /**
     * Sends only agent id, key and the invoice number under Phone; no amount fields are part of
     * this request.
     */
    @FormUrlEncoded
    @POST("/api/CompanyInvoices/pay")
    Call<PayBillResponse> payCompanyInvoice(@Field("AgentId") String agentId,
                                            @Field("SecretKey") String secretKey,
                                            @Field("Phone") String invoiceNumber);

    /**
     * ServiceID fills the path and every other value is a form field. Number and Phone are
     * separate keys fed from mobile and mobile2, and Commission takes servicePriceXComm, so match
     * server fields by wire key, not Java name.
     */
    @FormUrlEncoded
    @POST("/api/PaymentMobServices/Advertisement/{ServiceID}/Pay")
    Call<PayBillResponse> payAdvertisement(@Field("AgentId") String agentId,
                                           @Field("SecretKey") String secretKey,
                                           @Field("CustomerName") String customerName,
                                           @Field("NationalNumber") String nationalId,
                                           @Field("Address") String address,
                                           @Field("LineType") String lineType,
                                           @Field("Number") String mobile,
                                           @Field("Notes") String notes,
                                           @Field("NameOfDeclaration") String officeName,
                                           @Field("AdText") String adText,
                                           @Field("ServiceAmount") String servicePrice,
                                           @Field("Commission") String servicePriceXComm,
                                           @Field("ActualAmount") String paidAmount,
                                           @Field("Phone") String mobile2,
                                           @Path("ServiceID") String serviceId);

    /**
     * Key1, Key2 and Key3 carry page1, page2 and page3 in that order; a null page is dropped from
     * the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/api/PaymentMobServices/Extractsuccessstatement")
    Call<PayBillResponse> extractSuccessStatement(@Field("AgentId") String agentId,
                                                  @Field("SecretKey") String secretKey,
                                                  @Field("ServiceId") String serviceId,
                                                  @Field("ActualAmount") String paidAmount,
                                                  @Field("Commission") String commission,
                                                  @Field("Name") String name,
                                                  @Field("Key1") String page1,
                                                  @Field("Key2") String page2,
                                                  @Field("Key3") String page3,
                                                  @Field("StatementRequiredToBeExtracted") String extract,
                                                  @Field("NameOfOrganization") String company,
                                                  @Field("Address") String address);

    /**
     * Same endpoint as extractSuccessStatement but with birth details and no ServiceId field, so
     * this request carries no service id.
     */
    @FormUrlEncoded
    @POST("/api/PaymentMobServices/Extractsuccessstatement")
    Call<PayBillResponse> extractSuccessStatementByBirth(@Field("AgentId") String agentId,
                                                  @Field("SecretKey") String secretKey,
                                                  @Field("CustomerName") String name,
                                                  @Field("NationalNumber") String nationalId,
                                                  @Field("Commission") String commission,
                                                  @Field("ActualAmount") String paidAmount,
                                                  @Field("DateOfBirth") String date,
                                                  @Field("MotherName") String motherName);

    @FormUrlEncoded
    @POST("/api/PaymentMobServices/Pay_Passport")
    Call<PayBillResponse> payPassport(@Field("AgentId") String agentId,
                                      @Field("SecretKey") String secretKey,
                                      @Field("ServiceId") String serviceId,
                                      @Field("PassportTybe") String passportType,
                                      @Field("CustomerName") String customerName,
                                      @Field("NationalNumber") String nationalNumber,
                                      @Field("JobTitle") String jobTitle,
                                      @Field("ActualAmount") String paidAmount,
                                      @Field("Commission") String commission);


    /**
     * Sends both Type and NationalNumberType; extractNationalNumberByType posts the same form
     * without NationalNumberType.
     */
    @FormUrlEncoded
    @POST("/api/PaymentMobServices/ExtractNationalNumber")
    Call<PayBillResponse> extractNationalNumber(@Field("AgentId") String agentId,
                                                @Field("SecretKey") String secretKey,
                                                @Field("CustomerName") String customerName,
                                                @Field("NationalNumber") String nationalNumber,
                                                @Field("Commission") String commission,
                                                @Field("ActualAmount") String paidAmount,
                                                @Field("Type") String type,
                                                @Field("NationalNumberType") String oldId);

    /**
     * Same form as extractNationalNumber minus NationalNumberType, so that key is absent from the
     * body altogether.
     */
    @FormUrlEncoded
    @POST("/api/PaymentMobServices/ExtractNationalNumber")
    Call<PayBillResponse> extractNationalNumberByType(@Field("AgentId") String agentId,
                                                @Field("SecretKey") String secretKey,
                                                @Field("CustomerName") String customerName,
                                                @Field("NationalNumber") String nationalNumber,
                                                @Field("Commission") String commission,
                                                @Field("ActualAmount") String paidAmount,
                                                @Field("Type") String type);


    /**
     * The Java parameters list the wife's number before the husband's, but each value lands under
     * its own key, TheNationalNumberOfTheWife or TheNationalNumberOfTheHusband, so position does
     * not matter.
     */
    @FormUrlEncoded
    @POST("/api/PaymentMobServices/ExtractPossibleDivorce")
    Call<PayBillResponse> extractPossibleDivorce(@Field("AgentId") String agentId,
                                                 @Field("SecretKey") String secretKey,
                                                 @Field("HusbandisName") String husbandName,
                                                 @Field("WifeisName") String wifeName,
                                                 @Field("TheNationalNumberOfTheWife") String wifeCpr,
                                                 @Field("TheNationalNumberOfTheHusband") String husbandCpr,
                                                 @Field("DateOfDivorce") String date,
                                                 @Field("Gov") String gov,
                                                 @Field("Commission") String commission,
                                                 @Field("ActualAmount") String paidAmount,
                                                 @Field("Phone") String phone);

    /**
     * Certificate request keyed by name, national number, date of birth and mother's name, with
     * Phone added.
     */
    @FormUrlEncoded
    @POST("/api/PaymentMobServices/ExtractMechanicalBirthCertificate")
    Call<PayBillResponse> extractMechanicalBirthCertificate(@Field("AgentId") String agentId,
                                                            @Field("SecretKey") String secretKey,
                                                            @Field("CustomerName") String name,
                                                            @Field("NationalNumber") String nationalNumber,
                                                            @Field("Commission") String commission,
                                                            @Field("ActualAmount") String paidAmount,
                                                            @Field("DateOfBirth") String date,
                                                            @Field("MotherName") String motherName,
                                                            @Field("Phone") String phone);

    /**
     * Mirrors extractMechanicalBirthCertificate except that the date goes under DateOfDeath.
     */
    @FormUrlEncoded
    @POST("/api/PaymentMobServices/ExtractMechanicalDeathCertificate")
    Call<PayBillResponse> extractMechanicalDeathCertificate(@Field("AgentId") String agentId,
                                                            @Field("SecretKey") String secretKey,
                                                            @Field("CustomerName") String name,
                                                            @Field("NationalNumber") String nationalNumber,
                                                            @Field("Commission") String commission,
                                                            @Field("ActualAmount") String paidAmount,
                                                            @Field("DateOfDeath") String date,
                                                            @Field("MotherName") String motherName,
                                                            @Field("Phone") String phone);

    /**
     * Posts to the same path as extractFirstBirthCertificate but sends the customer's own details
     * plus Gov instead of the spouses' fields.
     */
    @FormUrlEncoded
    @POST("/api/PaymentMobServices/ExtractFirstBirthCertificate")
    Call<PayBillResponse> extractFirstBirthCertificateWithGov(@Field("AgentId") String agentId,
                                                            @Field("SecretKey") String secretKey,
                                                            @Field("CustomerName") String name,
                                                            @Field("NationalNumber") String nationalNumber,
                                                            @Field("Commission") String commission,
                                                            @Field("ActualAmount") String paidAmount,
                                                            @Field("DateOfBirth") String date,
                                                            @Field("MotherName") String motherName,
                                                            @Field("Gov") String gov,
                                                            @Field("Phone") String phone);

    /**
     * The response type is fully qualified because the imported InvoiceResponse from the tuition
     * package shares its simple name and would otherwise be used.
     */
    @FormUrlEncoded
    @POST("/api/DisterMob/GetPendingProforma")
    Call<app.model.parcel.InvoiceResponse> getPendingProforma(@Field("Phone") String phone,
                                             @Field("Gov") String gov,
                                             @Field("SecretKey") String secretKey,
                                             @Field("AgentId") String agentId);

    /**
     * Sends package, proforma and amount details with Phone and Gov; commission goes under key
     * AgentCommetion.
     */
    @FormUrlEncoded
    @POST("/api/DisterMob/PayPendingProforma")
    Call<PayBillResponse> payPendingProforma(@Field("PackageName") String packageName,
                                          @Field("PackageNumber") String packageNumber,
                                          @Field("PerformaDate") String date,
                                          @Field("PerformaNumber") String proformaNumber,
                                          @Field("Amount") String price,
                                          @Field("Phone") String phone,
                                          @Field("Gov") String gov,
                                          @Field("AgentCommetion") String commission,
                                          @Field("SecretKey") String secretKey,
                                          @Field("AgentId") String agentId);

    /**
     * All eleven values are form fields and none touch the URL; the corporate name goes under
     * TheOffice.
     */
    @FormUrlEncoded
    @POST("/api/PaymentMobServices/CommercialRegistryExtraction")
    Call<PayBillResponse> extractCommercialRegistry(@Field("AgentId") String agentId,
                                                    @Field("SecretKey") String secretKey,
                                                    @Field("CommercialRegistrationNumber") String regNumber,
                                                    @Field("TheOffice") String corporateName,
                                                    @Field("CustomerName") String customerName,
                                                    @Field("Address") String address,
                                                    @Field("NationalNumber") String nationalId,
                                                    @Field("Activity") String activity,
                                                    @Field("Gov") String gov,
                                                    @Field("Commission") String commission,
                                                    @Field("ActualAmount") String paidAmount);


    /**
     * The attachments are String form fields under FileUpload1 and FileUpload2, not multipart
     * parts, so they must already be text; the path is shared with addNewContract.
     */
    @FormUrlEncoded
    @POST("/api/AddNewContract")
    Call<PayBillResponse> addLineContract(@Field("AgentId") String agentId,
                                          @Field("SecretKey") String secretKey,
                                          @Field("CustomerName") String customerName,
                                          @Field("ServiecProviderId") String servicedId,
                                          @Field("ServicePackageId") String speedId,
                                          @Field("LineOwner") String owner,
                                          @Field("Gov") String govId,
                                          @Field("CustomerMobile") String customerPhone,
                                          @Field("CustomerAddress") String customerAddress,
                                          @Field("ServiceMobileNumber") String mobileNumber,
                                          @Field("FileUpload1") String attachment1,
                                          @Field("FileUpload2") String attachment2);


    /**
     * The company segment chooses the list; values are percent-encoded, so a b becomes a%20b.
     */
    @GET("/api/InqueryMobServices/Mard/{company}/ServiceList")
    Call<ServiceList> getServiceList(@Path("company") String company);

    /**
     * speedID, userID and token fill the template in that order, unlike getServicePackages'
     * neighbours that put the token first.
     */
    @GET("/api/GetServicePackagesInServicProvider/{speedID}/{userID}/{token}")
    Call<ServicePackagesResponse> getServicePackages(@Path("speedID") String speedId,
                                                     @Path("userID") String userId,
                                                     @Path("token") String token);

    /**
     * Order here is userID, token, company, whereas getElectricityBills puts the token before the
     * user id.
     */
    @GET("/api/InqueryMobServices/GetNewLineMobileNumbers/{userID}/{token}/{company}")
    Call<BillInquiry> getNewLineMobileNumbers(@Path("userID") String userId,
                                              @Path("token") String token,
                                              @Path("company") String company);

    /**
     * No AgentId is sent; the key and center id are the only caller values besides the national
     * number and service id.
     */
    @FormUrlEncoded
    @POST("/api/TuitionExpenses/PayMinistryofEducation")
    Call<TuitionResponse> payMinistryOfEducation(@Field("NationalNumber") String nationalNumber,
                                                 @Field("SecretKey") String secretKey,
                                                 @Field("ServiceId") String serviceId,
                                                 @Field("CenterId") String centerId);

    /**
     * Same four fields as payMinistryOfEducation at another path; submitExamFees posts to this
     * same path with a different field set.
     */
    @FormUrlEncoded
    @POST("/api/TuitionExpenses/FeesForThePreparatoryAndSecondarySchoolExams")
    Call<TuitionResponse> payPreparatoryExamFees(@Field("NationalNumber") String nationalNumber,
                                                 @Field("SecretKey") String secretKey,
                                                 @Field("ServiceId") String serviceId,
                                                 @Field("CenterId") String centerId);

    /**
     * Shares payPreparatoryExamFees' path but sends a customer form with two attachments as text
     * fields and reads PayBillResponse.
     */
    @FormUrlEncoded
    @POST("/api/TuitionExpenses/FeesForThePreparatoryAndSecondarySchoolExams")
    Call<PayBillResponse> submitExamFees(@Field("CustomerName") String name,
                                      @Field("SecretKey") String secretKey,
                                      @Field("AgentId") String agentId,
                                      @Field("Mobile") String mobile,
                                      @Field("NationalNumber") String nationalNumber,
                                      @Field("FirstAttachment") String attachImg1,
                                      @Field("SecondAttachment") String attachImg2);

    /**
     * Amount, Commission and ActualAmount are independent strings; nothing here derives one from
     * another, so each is sent exactly as passed.
     */
    @FormUrlEncoded
    @POST("/api/FinancialTransactions/Add")
    Call<PayBillResponse> addFinancialTransaction(@Field("SecretKey") String secretKey,
                                                     @Field("AgentId") String agentId,
                                                     @Field("Mobile") String mobile,
                                                     @Field("Amount") String amount,
                                                     @Field("Commission") String commission,
                                                     @Field("ServiceId") String serviceId,
                                                     @Field("ActualAmount") String actualAmount);

    /**
     * The machine name goes under key Note and the type under MachineTybe, so wire keys differ
     * from Java names.
     */
    @FormUrlEncoded
    @POST("/api/FinancialTransactions/MachineManager")
    Call<PayBillResponse> payMachineManager(@Field("SecretKey") String secretKey,
                                            @Field("AgentId") String agentId,
                                            @Field("MachineNumber") String machineNumber,
                                            @Field("Amount") String amount,
                                            @Field("Commission") String commission,
                                            @Field("MachineTybe") String machineType,
                                            @Field("ActualAmount") String actualAmount,
                                            @Field("Note") String machineName,
                                            @Field("ServiceId") String serviceId);


    /**
     * The national number is sent under key DocumentId; no agent id is included, only the key and
     * center id.
     */
    @FormUrlEncoded
    @POST("/api/Insurances/PayYanz")
    Call<PayBillResponse> payYanz(@Field("DocumentId") String nationalNumber,
                                  @Field("SecretKey") String secretKey,
                                  @Field("ServiceId") String serviceId,
                                  @Field("CenterId") String centerId);

    /**
     * NumberId carries the chosen number, while agent, key and customer details go in their own
     * fields.
     */
    @FormUrlEncoded
    @POST("/api/PaymentMobServices/OrderMobileNumber")
    Call<PayBillResponse> orderMobileNumber(@Field("NumberId") String number,
                                            @Field("AgentId") String agentId,
                                            @Field("SecretKey") String secretKey,
                                            @Field("CustomerName") String customerName,
                                            @Field("NationalNumber") String nationalNumber,
                                            @Field("SerialNumber") String serialNumber);

    /**
     * num is placed in the URL, so a value containing a slash is encoded as %2F rather than
     * splitting the path.
     */
    @GET("/api/Agents/NumberReports/{userID}/{token}/{num}")
    Call<SearchResponse> getNumberReports(@Path("userID") String userId,
                                          @Path("token") String token,
                                          @Path("num") String num);

    /**
     * Agent id and key are the only form fields.
     */
    @FormUrlEncoded
    @POST("/api/Products/GetAll")
    Call<ProductsResponse> getProducts(@Field("SecretKey") String secretKey,
                                       @Field("AgentId") String agentId);

    /**
     * The product code fills the path, e.g. 15 posts to /api/Product/15/Order, while identity goes
     * in the form body.
     */
    @FormUrlEncoded
    @POST("/api/Product/{code}/Order")
    Call<PayBillResponse> orderProduct(@Field("SecretKey") String secretKey,
                                       @Field("AgentId") String agentId,
                                       @Path("code") String productCode);

    /**
     * The Java parameter token here is the push-messaging token sent as FireBaseToken, not the
     * session token other calls send as tooken; the password goes under UserPassword.
     */
    @FormUrlEncoded
    @POST("/api/servicesapi/newLogin")
    Call<NewLoginResponse> loginNew(@Field("Id") String userId,
                                    @Field("UserName") String username,
                                    @Field("UserPassword") String password,
                                    @Field("OldSmsCode") String smsCode,
                                    @Field("FireBaseToken") String token,
                                    @Field("ID1") String id1,
                                    @Field("Personal") String personal);

    /**
     * Confirmation sends the code, the center id and an IP address string; no user id or token is
     * included.
     */
    @FormUrlEncoded
    @POST("/api/servicesapi/LoginConfirmation")
    Call<LoginConfirmationResponse> confirmLogin(@Field("Code") String code,
                                                @Field("CenterId") String centerId,
                                                @Field("IpRecord") String ipAddress);

    /**
     * The old password travels under oldnewpassword and the new one under newpassword, so swapped
     * Java arguments swap them on the wire too.
     */
    @FormUrlEncoded
    @POST("/api/servicesapi/updatepass")
    Call<UserStatusResponse> updatePassword(@Field("Id") String userId,
                                                 @Field("tooken") String token,
                                                 @Field("newpassword") String newPassword,
                                                 @Field("oldnewpassword") String oldPassword);

    /**
     * No arguments and no identity values in the request.
     */
    @GET("/api/InqueryMobServices/University/GetList")
    Call<UniversityListResponse> getUniversities();

    /**
     * The literal true is part of the path, so every request uses that same route; only UserId and
     * token vary.
     */
    @FormUrlEncoded
    @POST("/api/Agent/GetNotification/true")
    Call<NotificationResponse> getNotifications(@Field("UserId") String userId,
                                                @Field("token") String token);

    /**
     * Sends token, userid, lang and lut as form fields; any null among them is dropped from the
     * body.
     */
    @FormUrlEncoded
    @POST("/api/servicesapi/usermapapi")
    Call<UserMapResponse> getUserMap(@Field("tooken") String token,
                                     @Field("userid") String userId,
                                     @Field("lang") String lang,
                                     @Field("lut") String lut);

    /**
     * Uses the same userid and tooken keys as addFavorite and deleteFavorite.
     */
    @FormUrlEncoded
    @POST("/api/servicesapi/Favoritelist")
    Call<FavoriteListResponse> getFavoriteList(@Field("userid") String userId,
                                               @Field("tooken") String token);

    /**
     * Posts only agent id and key; the trailing path segment new is fixed.
     */
    @FormUrlEncoded
    @POST("/api/ApplicationPrivilages/new")
    Call<ApplicationPrivilegeResponse> createApplicationPrivilege(@Field("SecretKey") String secretKey,
                                                                  @Field("AgentId") String agentId);

    /**
     * A null categoryId omits CategoryId, leaving only the two identity fields in the body.
     */
    @FormUrlEncoded
    @POST("/api/Offers/GetAll")
    Call<OffersResponse> getOffers(@Field("SecretKey") String secretKey,
                                   @Field("AgentId") String agentId,
                                   @Field("CategoryId") String categoryId);

    /**
     * Same two identity fields as getProducts, read as CategoryOffers.
     */
    @FormUrlEncoded
    @POST("/api/Offers/Category/GetAll")
    Call<CategoryOffers> getOfferCategories(@Field("SecretKey") String secretKey,
                                            @Field("AgentId") String agentId);

    /**
     * Sends CenterId and SecretKey plus the user id under lower-case userid.
     */
    @FormUrlEncoded
    @POST("/api/Agents/Get")
    Call<AgentNameResponse> getAgent(@Field("CenterId") String centerId,
                                     @Field("SecretKey") String secretKey,
                                     @Field("userid") String userId);

    /**
     * From and To are plain strings, so their date format is whatever the caller builds;
     * getProcessReports and getAgentReports use the same four keys.
     */
    @FormUrlEncoded
    @POST("/api/Agents/GetDailyTransaction")
    Call<DailyTransactionResponse> getDailyTransactions(@Field("AgentId") String agentId,
                                                        @Field("SecretKey") String secretKey,
                                                        @Field("From") String fromDate,
                                                        @Field("To") String toDate);

    /**
     * The reprint reference is sent under ResellerCreditId.
     */
    @FormUrlEncoded
    @POST("/api/MobReports/Reprinting")
    Call<ReprintResponse> reprintReport(@Field("AgentId") String agentId,
                                        @Field("SecretKey") String secretKey,
                                        @Field("ResellerCreditId") String ref);

    /**
     * Same four-field form as getDailyTransactions at another path.
     */
    @FormUrlEncoded
    @POST("/api/Agents/ReportAllProcessesRetrieved")
    Call<ProcessReportResponse> getProcessReports(@Field("AgentId") String agentId,
                                                  @Field("SecretKey") String secretKey,
                                                  @Field("From") String fromDate,
                                                  @Field("To") String toDate);

    /**
     * Token in the path, the rest in the form: token abc posts to
     * /api/servicesapi/getserviceCost/abc with usid, ServiceID and Amount in the body. A null
     * token throws when the request is built, while a null amount is only dropped.
     */
    @FormUrlEncoded
    @POST("/api/servicesapi/getserviceCost/{token}")
    Call<PayEgyptResponse> getServiceCost(@Path("token") String token,
                                    @Field("usid") String userId,
                                    @Field("ServiceID") String serviceId,
                                    @Field("Amount") String amount);

    /**
     * Same AgentId, SecretKey, From and To form as getDailyTransactions, read as
     * AgentReportsResponse.
     */
    @FormUrlEncoded
    @POST("/api/Agents/GetAgentNewReports")
    Call<AgentReportsResponse> getAgentReports(@Field("AgentId") String agentId,
                                               @Field("SecretKey") String secretKey,
                                               @Field("From") String fromDate,
                                               @Field("To") String toDate);

    /**
     * userID then token, the same order as getServiceProvider.
     */
    @GET("/api/GetCommunicationData/{userID}/{token}")
    Call<CommunicationResponse> getCommunicationData(@Path("userID") String userId,
                                                     @Path("token") String token);

    /**
     * Two-field form with agent id and key.
     */
    @FormUrlEncoded
    @POST("/api/Agents/GetMyAgentsCredit")
    Call<AgentCreditResponse> getAgentCredit(@Field("AgentId") String agentId,
                                             @Field("SecretKey") String secretKey);

    /**
     * isUserHaveSecretKey is a boolean sent as the text true or false and, unlike the String
     * fields, can never be omitted. PERSONAL carries isPersonal as a string, and the ID photo is a
     * String form field, so it must already be text.
     */
    @FormUrlEncoded
    @POST("/api/Agents/Create")
    Call<CreateAgentResponse> createAgent(@Field("UserName") String username,
                                          @Field("Password") String password,
                                          @Field("CeneterName") String name,
                                          @Field("FullName") String fullName,
                                          @Field("EmailAddress") String email,
                                          @Field("Mobile") String phone,
                                          @Field("NationalIdNumber") String national,
                                          @Field("Language") String locale,
                                          @Field("CenterId") String id,
                                          @Field("SecretKey") String secretKey,
                                          @Field("IsUserHaveAscretKey") boolean isUserHaveSecretKey,
                                          @Field("City") String cityId,
                                          @Field("Governorate") String govId,
                                          @Field("Village") String villageId,
                                          @Field("Country") String countryId,
                                          @Field("PERSONAL") String isPersonal,
                                          @Field("NationalIdPhoto") String idImage);

    /**
     * Sends the list as a request body through the converter and reads back a list of BankItem.
     */
    @POST("/api/servicesapi/bindddlbanks")
    Call<List<BankItem>> bindBanks(@Body List<BankModel> bankModel);

    @POST("/api/servicesapi/ReSendingTheActivationCode/{centerID}")
    Call<ActivationResponse> reSendingActivation(@Path("centerID") String centerId);
}
