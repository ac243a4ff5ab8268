/*
 * Downloads one URL through an HttpClient in a retry loop, where each attempt picks a connection
 * strategy (proxy IP, DNS-resolved IP, system or APN proxy, or direct IP) and may rewrite the URL
 * host to an ip:port pair. Before each attempt, waitForNetwork blocks until the device is online
 * or gives up. The request is then built, executed, and only a 200 or 206 response is passed to
 * handleResponse. Every executed attempt ends in a finally block that logs, feeds the IP checkers,
 * fills a DownloadReport, reports it, aborts the request and calls release. The loop stops on
 * success, cancellation or network loss, or when shouldContinue returns false.
 */
package com.tencent.download.core.impl;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.download.NetworkEnvironment;
import com.tencent.download.base.ProxyHelper;
import com.tencent.download.base.http.HttpRequestFactory;
import com.tencent.download.base.pool.ThreadPool;
import com.tencent.download.core.DownloadReport;
import com.tencent.download.core.DownloadResult;
import com.tencent.download.core.common.IPInfo;
import com.tencent.download.core.common.NetUtils;
import com.tencent.download.core.strategy.DownloadGlobalStrategy;
import com.tencent.download.module.dns.DnsInfoProvider;
import com.tencent.download.module.dns.DnsResolver;
import com.tencent.download.module.log.Logger2;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.protocol.HttpContext;

final class FastDownloadTask
  extends BaseDownloadTask
{
  /**
   * Taken once when the task is built, so totalDuration and waitDuration cover every attempt, not
   * just the current one.
   */
  private final long startUptime = SystemClock.uptimeMillis();
  private boolean allowProxy;
  private boolean apnProxy;
  /**
   * Holds a "--[size,retryCount]" entry for the current attempt only, because doDownload resets it
   * at the start of each attempt.
   */
  private String recvDataLog = "";
  private String requestTag;
  /**
   * The URL actually requested: the original URL, or a copy with its host replaced by ip:port when
   * the strategy supplies an IPv4 address or hostname.
   */
  private String resolvedUrl;
  private String hostName;
  /**
   * Port taken from the URL by initUrlParts; a positive value overrides the strategy's port when
   * the host is rewritten.
   */
  private int urlPort = 0;
  int exeRequestTime = 0;
  int connectTime = 0;
  long exeRequestStart = 0L;
  long connectStart = 0L;
  long sendRequestTime = 0L;
  long recvResponseTime = 0L;

  private ProxyHelper.ProxyInfo proxyInfo;

  public FastDownloadTask(Context context, String url, HttpClient client, String key, String path, boolean flag)
  {
    super(context, url, client, key, path, flag);
  }

  /**
   * Returns true at once if the network is up. Otherwise it gives up when networkRetries already
   * exceeds maxNetworkRetries, so with a maximum of 3, waits are allowed while the counter is 0
   * through 3. Each wait polls every 2 s and stops after about 60 s; it checks elapsed time before
   * availability, so a network that returns on the last poll still counts as a timeout.
   */
  private boolean waitForNetwork()
  {
    if (ProxyHelper.isNetworkAvailable(this.context)) {
      return true;
    }
    if (this.networkRetries > this.maxNetworkRetries)
      return false;
    long waitStart = SystemClock.uptimeMillis();
    boolean timedOut = false;
    // Poll every two seconds for up to one minute
    for (;;)
    {
      try
      {
        Thread.sleep(2000L);
      }
      catch (Exception ignored)
      {
      }
      if (SystemClock.uptimeMillis() - waitStart > 60000L)
      {
        timedOut = true;
        break;
      }

      if (ProxyHelper.isNetworkAvailable(this.context))
      {
        timedOut = false;
        break;
      }
    }
    if (timedOut)
      return false;


    // On recovery, the failure flag is cleared and this wait is counted against maxNetworkRetries.
    this.networkFailFlag = 0;
    this.networkRetries += 1;

    Logger2.info("FastDownloadTask", "Network is available retry download !!!!");
    return true;
  }

  @Override
  protected final void initUrlParts() {
    super.initUrlParts();
    this.hostName = NetUtils.getAuthority(getUrl());
    this.urlPort = NetUtils.getPort(getUrl());
    this.requestTag = HttpRequestFactory.buildTag(getUrl());
  }

  @Override
  public final void doDownload(ThreadPool.JobContext jobContext, DownloadResult result)
  {
    // Computed once per call and copied into every attempt's report as attemptCount.
    int attempts = BaseDownloadTask.TaskAttemptCounter.computeAttempts(getUrl(), result);

    long getIpDuration = 0L;
    int failedAttempts = 0;
    do
    {
      if (jobContext.isCancelled()) {
        return;
      }
      // A false result ends the whole download with error code 15, not just this attempt.
      if (!waitForNetwork()) {
        Logger2.info("FastDownloadTask", "check Network is unavailable");
        result.setErrorCode(15);
        result.setMessage("Local network is unavailable");
        return;
      }

      Logger2.info("FastDownloadTask", "check Network is available");

      long attemptStart = SystemClock.uptimeMillis();

      DownloadReport report = new DownloadReport();
      report.attemptCount = attempts;
      report.url = getUrl();
      report.taskKey = getTaskKey();
      report.host = getHost();
      report.startTime = System.currentTimeMillis();
      // Cleared so the finally block does not abort a request left from the previous attempt.
      this.request = null;

      this.recvDataLog = "";

      Exception strategyError = null;
      // Start of the getIP timing: the interval runs from here, through strategy selection and DNS
      // resolution, until just before the request is built.
      long requestStart = System.currentTimeMillis();
      try
      {
        int currentAttempt = getRetryCount();

        String host = getHost();
        // The strategy set is chosen once per task; each attempt then takes its entry from it by
        // the current retry count.
        if (this.strategy == null) {
          this.strategy = DownloadGlobalStrategy.getInstance(this.context).selectStrategy(getUrl(), getHost());
        }
        this.previousStrategy = this.currentStrategy;
        this.currentStrategy = this.strategy.getStrategyInfo(currentAttempt);

        Logger2.info("FastDownloadTask", "downloader strategy: "
        + this.currentStrategy.toString()
        + " currAttempCount:" + currentAttempt
        + " best:" + this.strategy.getBestStrategyName()
        + " url:" + getUrl() + " Apn:" + NetworkEnvironment.getApn()
        + " ISP:" + NetworkEnvironment.getIsp() + " threadid:"
        + Thread.currentThread().getId());

        this.allowProxy = this.currentStrategy.allowProxy;
        this.apnProxy = this.currentStrategy.useConfigApn;
        boolean usable = true;
        int port = this.strategy.getPort();
        // An invalid port is replaced by 80, both locally and in the shared strategy, so later
        // attempts start from 80.
        if (!NetUtils.isValidPort(port))
        {
          this.strategy.setPort(80);
          port = 80;
        }
        // Proxy-IP strategy: if it was also used for the previous attempt, the port is rotated
        // through portStrategy. The attempt is marked unusable when the host is not supported or
        // the alternate port equals the current one or is invalid.
        if (DownloadGlobalStrategy.PROXY_IP.id == this.currentStrategy.id)
        {
          // Same strategy twice in a row: try another port
          if ((this.previousStrategy != null) && (DownloadGlobalStrategy.PROXY_IP.id == this.previousStrategy.id))
          {
            if ((portStrategy != null) && (portStrategy.isSupported(host))) {
              int newPort = portStrategy.getAlternatePort(host, port);
              if ((newPort != port) && (NetUtils.isValidPort(newPort)))
              {
                port = newPort;
              }
              else
              {
                String message = "downloader strategy: Pass! port:" + port + " newport:" + newPort + " threadId:" + Thread.currentThread().getId();

                Logger2.info("FastDownloadTask", message);
                usable = false;
              }
            } else {
              String message = "downloader strategy: Pass! Not support !80. threadId:" + Thread.currentThread().getId();

              Logger2.info("FastDownloadTask", message);
              usable = false;
            }
          }
          if (usable)
          {
            String ip = this.strategy.getProxyIp();
            // When the checker rejects the cached proxy IP, the cache is cleared and a backup IP
            // resolved from the URL is tried. An empty backup makes the attempt unusable.
            if ((proxyIpChecker != null) && (!proxyIpChecker.isIpValid(host, ip)))
            {
              this.strategy.setProxyIp(null);

              ip = proxyIpChecker.resolveBackupIp(getUrl());
              if (TextUtils.isEmpty(ip))
              {
                usable = false;
                String message = "downloader strategy: backup ip is null. Pass! threadId:" + Thread.currentThread().getId();

                Logger2.info("FastDownloadTask", message);
              } else {
                this.strategy.setProxyIp(ip);
              }
            }
            if (usable)
            {
              // IP and port are set on a clone, so the object returned by getStrategyInfo is left
              // unchanged.
              this.currentStrategy = this.currentStrategy.clone();
              this.currentStrategy.setIPInfo(new IPInfo(ip, port));
            }
          }

        }
        else if (DownloadGlobalStrategy.DNS.id == this.currentStrategy.id)
        {
          if ((this.previousStrategy != null) && (DownloadGlobalStrategy.DNS.id == this.previousStrategy.id))
          {
            if ((portStrategy != null) && (portStrategy.isSupported(host))) {
              int newPort = portStrategy.getAlternatePort(host, port);
              if ((newPort != port) && (NetUtils.isValidPort(newPort)))
              {
                port = newPort;
              }
              else
              {
                String message = "downloader strategy: Pass! port:" + port + " newport:" + newPort + " threadId:" + Thread.currentThread().getId();

                Logger2.info("FastDownloadTask", message);
                usable = false;
              }
            } else {
              String message = "downloader strategy: Pass! Not support !80. threadId:" + Thread.currentThread().getId();

              Logger2.info("FastDownloadTask", message);
              usable = false;
            }
          }
          if (usable)
          {
            String ip = DnsResolver.getInstance().resolve(host);
            this.strategy.setDnsIp(ip);
            this.currentStrategy = this.currentStrategy.clone();
            this.currentStrategy.setIPInfo(new IPInfo(ip, port));
          }

        }
        else if ((DownloadGlobalStrategy.PROXY.id == this.currentStrategy.id) || (DownloadGlobalStrategy.PROXY_APN.id == this.currentStrategy.id))
        {
          ProxyHelper.ProxyInfo proxy = ProxyHelper.getProxy(this.context, DownloadGlobalStrategy.PROXY_APN.id == this.currentStrategy.id);
          if (proxy == null)
          {
            usable = false;
            String message = "downloader strategy: proxy is null. Pass! threadId:" + Thread.currentThread().getId();

            Logger2.info("FastDownloadTask", message);
          } else {
            this.proxyInfo = proxy;
          }
        }
        else
        {
          // Direct IP, also used for any other strategy
          if ((DownloadGlobalStrategy.DIRECT_IP.id == this.currentStrategy.id) && (this.previousStrategy != null) && (DownloadGlobalStrategy.DIRECT_IP.id == this.previousStrategy.id))
          {
            if ((portStrategy != null) && (portStrategy.isSupported(host))) {
              int newPort = portStrategy.getAlternatePort(host, port);
              if ((newPort != port) && (NetUtils.isValidPort(newPort)))
              {
                port = newPort;
              }
              else
              {
                String message = "downloader strategy: Pass! port:" + port + " newport:" + newPort + " threadId:" + Thread.currentThread().getId();

                Logger2.info("FastDownloadTask", message);
                usable = false;
              }
            } else {
              String message = "downloader strategy: Pass! Not support !80. threadId:" + Thread.currentThread().getId();

              Logger2.info("FastDownloadTask", message);
              usable = false;
            }
          }
          if (usable)
          {
            String ip = this.strategy.getDirectIp();
            if ((directIpChecker != null) && (!directIpChecker.isIpValid(host, ip)))
            {
              this.strategy.setDirectIp(null);

              ip = directIpChecker.resolveBackupIp(getUrl());
              if (TextUtils.isEmpty(ip))
              {
                usable = false;
                String message = "downloader strategy: direct ip is null. Pass! threadId:" + Thread.currentThread().getId();

                Logger2.info("FastDownloadTask", message);
              } else {
                this.strategy.setDirectIp(ip);
              }
            }
            if (usable)
            {
              this.currentStrategy = this.currentStrategy.clone();
              this.currentStrategy.setIPInfo(new IPInfo(ip, port));
            }
          }
        }

        // In a do-while, continue jumps to shouldContinue(). A skipped strategy therefore produces
        // no request, report, listener callback or release call, and it does not count in
        // failedAttempts.
        if (!usable)
          continue;
      }
      catch (Exception e)
      {
        // Kept rather than thrown so the next block records it as the attempt's error and the
        // normal logging and reporting still run.
        strategyError = e;
      }
      Throwable error = null;
      HttpResponse response = null;
      int statusCode = 0;
      boolean succeeded = false;

      try
      {
        if (strategyError != null)
          throw strategyError;
        this.resolvedUrl = getUrl();

        // The host is rewritten only when the strategy carries a non-empty IP.
        if ((this.currentStrategy != null) && (this.currentStrategy.getIPInfo() != null) && (!TextUtils.isEmpty(this.currentStrategy.getIPInfo().ip)))
        {
          String ip = this.currentStrategy.getIPInfo().ip;

          getHost();
          // Not an IPv6 address: put ip:port in place of the host
          if (NetUtils.countChar(ip, ':') < 2)
          {
            int portOverride = this.urlPort;
            int targetPort = this.currentStrategy.getIPInfo().port;
            if (portOverride > 0)
            {
              this.currentStrategy.getIPInfo().port = portOverride;
              targetPort = portOverride;
            }
            if (!NetUtils.isValidPort(targetPort)) targetPort = 80;

            String domain = ip + ":" + targetPort;
            if (this.hostName != null) {
              this.resolvedUrl = this.resolvedUrl.replaceFirst(this.hostName, domain);
            }

            Logger2.debug("FastDownloadTask", "downloader strategy run: " + this.currentStrategy.toString() + " domain:" + domain + " url:" + getUrl() + " threadId:" + Thread.currentThread().getId());
          }

        }

        if (this.currentStrategy != null) {
          report.strategy = this.currentStrategy.toString();
        }
        report.requestTag = this.requestTag;

        // failedAttempts counts only attempts that actually ran and failed, so the first executed
        // attempt reports index 0.
        report.retryIndex = failedAttempts;
        getIpDuration = System.currentTimeMillis() - requestStart;

        // The config comes from configHolder and is changed in place with this attempt's proxy
        // flags before the request is built.
        HttpRequestFactory.RequestConfig config = configHolder.get();
        config.apnProxy = this.apnProxy;
        config.allowProxy = this.allowProxy;
        this.request = HttpRequestFactory.create(this.context, getUrl(), getHost(), this.resolvedUrl, this.requestTag, config);

        if (this.listener != null)
        {
          this.listener.onRequest(this.request, getUrl(), getHost(), getIpAddress());
        }

        prepareRequest(getUrl(), getHost(), this.request);
        logRequest(getUrl(), getHost(), this.request);

        HttpContext httpContext = HttpRequestFactory.createContext();
        response = this.httpClient.execute(this.request, httpContext);
      } catch (Throwable t) {
        error = t;
        response = null;
      }

      if (error == null)
      {
        try
        {
          if (response != null)
          {
            statusCode = response.getStatusLine().getStatusCode();
            result.getStatus().httpStatus = statusCode;

            // Only 200 and 206 go on to handleResponse. Any other status is recorded as fail
            // reason 3 and reported to the listener as an HTTP error.
            if ((200 != statusCode) && (206 != statusCode))
            {
              result.getStatus().setFailReason(3);
              if (this.listener != null) this.listener.onHttpError(getUrl(), getIpAddress(), true);
            }
            else if (handleResponse(response, result, jobContext, statusCode))
            {
              result.getStatus().setSucceed();
              succeeded = true;
            }
          }
          else
          {
            // A null response without an exception is still treated as failure reason 3.
            result.getStatus().setFailReason(3);
          }
        }
        catch (Throwable t)
        {
          error = t;
        }
      }

      try
      {
        if (error != null)
        {
          Logger2.error("FastDownloadTask", "", error);
          result.getStatus().setException(error);
        }
        if (!succeeded)
          failedAttempts++;
      }
      finally
      {
        // Records this attempt's uptime span; waitDuration below subtracts it from the task's
        // total age.
        result.getProcess().setTime(attemptStart, SystemClock.uptimeMillis());

        ProxyHelper.DnsInfo dnsInfo = DnsInfoProvider.getInstance(this.context).getDnsInfo();
        this.exeRequestStart = 0L;
        this.exeRequestTime = 0;
        this.connectTime = 0;
        this.connectStart = 0L;
        this.sendRequestTime = 0L;
        this.recvResponseTime = 0L;

        // The listener hears about failed attempts only; success is reported through reportResult.
        if ((!result.getStatus().isSucceed()) && (this.listener != null)) {
          this.listener.onResult(getUrl(), getIpAddress(), result.getPath(), response);
        }
        // A cancelled job skips logging, checker feedback and filling the report, but the request
        // is still aborted and release still runs.
        if (!jobContext.isCancelled())
        {
          this.recvDataLog += "--[" + result.getContent().size + "," + this.retryCount + "]";
          if (!result.getStatus().isSucceed())
          {
            StringBuilder failLog = new StringBuilder().append("Downloader, fail to download:").append(getUrl()).append(", dns=").append(dnsInfo).append(",thread=").append(Thread.currentThread().getId()).append(", apn=").append(NetworkEnvironment.getApn()).append(", allowProxy=").append(this.allowProxy).append(", apnProxy=").append(this.apnProxy).append(", useProxy=").append(this.allowProxy ? ProxyHelper.getProxy(this.context, this.apnProxy) : null).append(", netAvailable=").append(ProxyHelper.isNetworkAvailable(this.context)).append(", contentType=").append(result.getContent().contentType).append(", duration=").append(result.getProcess().duration).append(", totalDuration=").append(SystemClock.uptimeMillis() - this.startUptime).append(", size=(").append(result.getContent().totalSize).append(",").append(result.getContent().size).append("), realsize=").append(result.getContent().realSize).append(", retry=(").append(getRetryCount()).append(",").append(getMaxRetry()).append("), reason=").append(result.getStatus().getFailReason()).append(", httpStatus=").append(statusCode).append(", strategy=");

            String strategyName = this.currentStrategy != null ? this.currentStrategy.toString() : "N/A";

            Logger2.error("FastDownloadTask", failLog.toString() + strategyName + ", clientip=" + result.getContent().clientIp + ", getIP:(" + getIpDuration + "), " + "connect:(" + this.connectStart + "," + this.connectTime + "), " + "exeReqest:(" + this.exeRequestStart + "," + this.exeRequestTime + "), " + "sendReq:(" + this.sendRequestTime + "), " + "recvRsp:(" + this.recvResponseTime + "), " + "recvData:(" + this.recvDataLog + "), " + "Concurrent:(" + getConcurrency() + ")", error);
          }
          else
          {
            StringBuilder successLog = new StringBuilder().append("succeed to download:").append(getUrl()).append(", dns=").append(dnsInfo).append(",, thread=").append(Thread.currentThread().getId()).append(", apn=").append(NetworkEnvironment.getApn()).append(", allowProxy=").append(this.allowProxy).append(", apnProxy=").append(this.apnProxy).append(", useProxy=").append(this.allowProxy ? ProxyHelper.getProxy(this.context, this.apnProxy) : null).append(", duration=").append(result.getProcess().duration).append(", totalDuration=").append(SystemClock.uptimeMillis() - this.startUptime).append(", size=(").append(result.getContent().totalSize).append(",").append(result.getContent().size).append("), realsize=").append(result.getContent().realSize).append(", retry=(").append(getRetryCount()).append(",").append(getMaxRetry()).append("), httpStatus=").append(statusCode).append(", contentType=").append(result.getContent().contentType).append(", strategy=");

            String strategyName = this.currentStrategy != null ? this.currentStrategy.toString() : "N/A";

            Logger2.info("FastDownloadTask", successLog.toString() + strategyName + ", clientip=" + result.getContent().clientIp + ", getIP:(" + getIpDuration + "), " + "connect:(" + this.connectStart + "," + this.connectTime + "), " + "exeReqest:(" + this.exeRequestStart + "," + this.exeRequestTime + "), " + "sendReq:(" + this.sendRequestTime + "), " + "recvRsp:(" + this.recvResponseTime + "), " + "recvData:(" + this.recvDataLog + "), " + "Concurrent:(" + getConcurrency() + ")");
          }

          // Proxy-IP and direct-IP outcomes are fed back to their checkers, keyed by the original
          // host and the host of resolvedUrl. A checker exception is only logged, so it cannot
          // break the cleanup.
          if ((this.currentStrategy != null) && (proxyIpChecker != null) && (DownloadGlobalStrategy.PROXY_IP.id == this.currentStrategy.id))
          {
            try
            {
              proxyIpChecker.recordResult(getHost(), NetUtils.getHost(this.resolvedUrl), result.getStatus().isSucceed());
            }
            catch (Exception e)
            {
              Logger2.info("FastDownloadTask", "", e);
            }
          }

          if ((this.currentStrategy != null) && (directIpChecker != null) && (DownloadGlobalStrategy.DIRECT_IP.id == this.currentStrategy.id))
          {
            try
            {
              directIpChecker.recordResult(getHost(), NetUtils.getHost(this.resolvedUrl), result.getStatus().isSucceed());
            }
            catch (Exception e)
            {
              Logger2.info("FastDownloadTask", "", e);
            }
          }

          report.endTime = System.currentTimeMillis();
          report.netType = getNetType();
          report.response = response;
          report.httpStatus = statusCode;
          report.exception = error;
          report.dns = (dnsInfo == null ? null : dnsInfo.toString());
          report.proxy = null;
          // The server IP is the strategy's IP, or null for proxy strategies without IP info.
          report.serverIp = ((this.currentStrategy == null) || (this.currentStrategy.getIPInfo() == null) ? null : this.currentStrategy.getIPInfo().ip);

          report.clientIp = result.getContent().clientIp;
          report.totalDuration = (SystemClock.uptimeMillis() - this.startUptime);
          // Time the task spent outside this attempt's measured span, for example queuing and
          // earlier attempts.
          report.waitDuration = (SystemClock.uptimeMillis() - this.startUptime - result.getProcess().duration);
          report.getIpDuration = getIpDuration;

          report.connectDuration = this.connectTime;

          report.recvResponseDuration = this.recvResponseTime;

          report.retryCount = this.retryCount;
          report.sendRequestDuration = 0L;
          report.concurrency = getConcurrency();
          result.setReport(report);
        }
        // Reported even after cancellation, as long as the job is not yet done.
        if (!jobContext.isDone()) {
          reportResult(result, report);
        }

        // Aborted on every executed attempt, even a successful one, after handleResponse has
        // already consumed the response.
        if (this.request != null)
        {
          this.request.abort();
          this.request = null;
        }
        release();
      }
      // Success returns only after the finally block has logged, reported and released.
      if (succeeded)
        return;
    } while (shouldContinue());
  }
}
