-- The work and rest rules that SentinelEngine runs: the rulesets, and for a driver's events the
-- totals, rests, violations and (explain) the periods each rule counted. Plain Lua 5.1.
-- Times are epoch seconds, durations seconds.
local M = { version = "1.0" }

local MIN, H, DAY, HUGE = 60, 3600, 86400, math.huge
local max, min, floor = math.max, math.min, math.floor

local function set(words)
  local s = {}
  for w in words:gmatch("[^,]+") do s[w] = true end
  return s
end
-- Event types as SentinelInquiry classifies them; other events (sign-offs, two-up marks) change nothing.
local DRIVE = set("startdrive,driving,drive,adverseconditions")
local WORK = set("startwork,endrest,stoprest,logon,work,poa")
local REST = set("logoff,stopwork,startrest,rest,off duty,offduty,sleeperberth,personalconveyance,sleep,onduty,yardmove")
local ONDUTY = set("onduty,yardmove") -- work under the ELD rules
local IS = {
  work = function(k) return k ~= "rest" end,
  longnight = function(k, g) return k ~= "rest" and (g.long or g.night) end,
  drive = function(k) return k == "drive" end,
  rest = function(k) return k == "rest" end,
  time = function() return true end,
}

-- A rule counts `count` (work, drive or time) in periods that begin where work follows a rest of at
-- least `after` and last `period`, or end earlier at a rest of `reset` where one is given. Going past
-- `max` while doing `cause` (work or drive) is a breach, and so is a period without a continuous
-- `rest`. `need` is the rest that ends a breach; `levels` the minutes over for minor, substantial, severe.
-- A longnight count is work past `long` in a day (24 hours from work after a 7 hour rest) or before
-- `night` (after midnight, the driver's time).
local function rules(list)
  for _, r in ipairs(list) do
    r.count, r.cause = r.count or "work", r.cause or "work"
    r.need = r.rest or r.reset or r.period - r.max
  end
  return list
end

local COMMON = { ["edit.enabled"] = "web,device", ["close.enabled"] = "true", ["edit.notes"] = "true",
  ["edit.location"] = "true", ["location.required"] = "true", ["edit.registration"] = "true",
  ["edit.odometer"] = "true", ["label.odo"] = "Odometer" }

local function ruleset(rs, options)
  rs.options = {}
  for k, v in pairs(COMMON) do rs.options[k] = v end
  for k, v in pairs(options) do rs.options[k] = v end
  return rs
end

-- Standard hours' rules, numbered under `id`, and any more after them.
local function standard(id, ...)
  return rules({
    { id = id .. "-1", type = "5.5h", desc = "In any 5.5 hours, no more than 5.25 hours work",
      period = 5.5 * H, max = 5.25 * H, after = 15 * MIN, levels = { 15, 30, 60 } },
    { id = id .. "-2", type = "8h", desc = "In any 8 hours, no more than 7.5 hours work",
      period = 8 * H, max = 7.5 * H, after = 15 * MIN, levels = { 15, 30, 60 } },
    { id = id .. "-3", type = "11h", desc = "In any 11 hours, no more than 10 hours work",
      period = 11 * H, max = 10 * H, after = 15 * MIN, levels = { 15, 30, 60 } },
    { id = id .. "-4", type = "24h", desc = "In any 24 hours, no more than 12 hours work and 7 hours continuous rest",
      period = DAY, max = 12 * H, after = 7 * H, rest = 7 * H, levels = { 30, 60, 120 } },
    { id = id .. "-5", type = "7d", desc = "In any 7 days, no more than 72 hours work and 24 hours continuous rest",
      period = 7 * DAY, max = 72 * H, after = 24 * H, rest = 24 * H, levels = { 60, 120, 240 } },
    ...
  })
end

local WORKREST = { Work = "work", Rest = "rest" }
local AU = { ["event.actions"] = "Work,Rest", ["edit.period"] = "7h", ["odometer.required"] = "true" }
local RULESETS = {
  ruleset({ name = "Standard", desc = "Standard hours, solo driver", region = "AU", minRest = 15 * MIN,
    period = 7 * DAY, actions = WORKREST, report = { periodWork = "STD-4", rest24 = "STD-5", cadenceWork = "STD-5" },
    rules = standard("STD") }, AU),
  ruleset({ name = "BFM", desc = "Basic fatigue management, solo driver", region = "AU", minRest = 15 * MIN,
    period = 14 * DAY, actions = WORKREST,
    report = { periodWork = "BFM-4", rest24 = "BFM-6", cadenceWork = "BFM-6", longNightWork = "BFM-5" },
    rules = rules({
      { id = "BFM-1", type = "6.25h", desc = "In any 6.25 hours, no more than 6 hours work",
        period = 6.25 * H, max = 6 * H, after = 15 * MIN, levels = { 15, 30, 60 } },
      { id = "BFM-2", type = "9h", desc = "In any 9 hours, no more than 8.5 hours work",
        period = 9 * H, max = 8.5 * H, after = 15 * MIN, levels = { 15, 30, 60 } },
      { id = "BFM-3", type = "12h", desc = "In any 12 hours, no more than 11 hours work",
        period = 12 * H, max = 11 * H, after = 15 * MIN, levels = { 15, 30, 60 } },
      { id = "BFM-4", type = "24h", desc = "In any 24 hours, no more than 14 hours work and 7 hours continuous rest",
        period = DAY, max = 14 * H, after = 7 * H, rest = 7 * H, levels = { 30, 60, 120 } },
      { id = "BFM-5", type = "7d", desc = "In any 7 days, no more than 36 hours long or night work",
        period = 7 * DAY, max = 36 * H, count = "longnight", cause = "longnight", long = 12 * H, night = 6 * H,
        after = 24 * H, levels = { 60, 120, 240 } },
      { id = "BFM-6", type = "14d", desc = "In any 14 days, no more than 144 hours work and 24 hours continuous rest",
        period = 14 * DAY, max = 144 * H, after = 24 * H, rest = 24 * H, levels = { 60, 120, 240 } },
    }) }, AU),
  ruleset({ name = "BUS", desc = "Standard hours, bus driver", region = "AU", minRest = 15 * MIN,
    period = 28 * DAY, actions = WORKREST, report = { periodWork = "BUS-4", rest24 = "BUS-5", cadenceWork = "BUS-5" },
    rules = standard("BUS", { id = "BUS-6", type = "28d", desc = "In any 28 days, no more than 288 hours work",
      period = 28 * DAY, max = 288 * H, after = 24 * H, levels = { 60, 120, 240 } }) }, AU),
  ruleset({ name = "AFM", desc = "Advanced fatigue management, outer limits", region = "AU", minRest = 15 * MIN,
    period = 14 * DAY, actions = WORKREST, report = { periodWork = "AFM-1" },
    rules = rules({
      { id = "AFM-1", type = "24h", desc = "In any 24 hours, no more than 15.5 hours work",
        period = DAY, max = 15.5 * H, after = 7 * H, levels = { 30, 60, 120 } },
      { id = "AFM-2", type = "14d", desc = "In any 14 days, no more than 154 hours work",
        period = 14 * DAY, max = 154 * H, after = 24 * H, levels = { 60, 120, 240 } },
    }) }, AU),
  -- the driver is exempt from the limits: no rules, the totals and rests only
  ruleset({ name = "Exemption", desc = "Exempt from the work and rest limits", region = "AU", minRest = 15 * MIN,
    period = 7 * DAY, actions = WORKREST, report = {}, rules = {} }, AU),
  ruleset({ name = "NZ", desc = "New Zealand work time", region = "NZ", minRest = 30 * MIN,
    period = 14 * DAY, actions = WORKREST, report = { periodWork = "NZ-2", rest24 = "NZ-3", cadenceWork = "NZ-3" },
    rules = rules({
      { id = "NZ-1", type = "continuous", desc = "No more than 5.5 hours continuous work without a 30 minute rest break",
        period = DAY, max = 5.5 * H, after = 30 * MIN, reset = 30 * MIN },
      { id = "NZ-2", type = "24h", desc = "In a cumulative work day, no more than 13 hours work and 10 hours continuous rest",
        period = DAY, max = 13 * H, after = 10 * H, rest = 10 * H },
      { id = "NZ-3", type = "cumulative", desc = "No more than 70 hours work in a cumulative work period, then 24 hours rest",
        period = 14 * DAY, max = 70 * H, after = 24 * H, reset = 24 * H },
    }) }, { ["event.actions"] = "Work,Rest", ["edit.period"] = "10h" }),
  ruleset({ name = "ELD", desc = "US hours of service, 70 hours in 8 days", region = "US", minRest = 10 * H,
    period = 8 * DAY, report = { periodWork = "ELD-3", drive24 = "ELD-1", work24 = "ELD-2", cadenceWork = "ELD-3" },
    actions = { Driving = "drive", AdverseConditions = "drive", OnDuty = "work", YardMove = "work",
      OffDuty = "offduty", SleeperBerth = "sleep", PersonalConveyance = "offduty" },
    rules = rules({
      { id = "ELD-1", type = "10h", desc = "No more than 11 hours driving after 10 consecutive hours off duty",
        period = DAY, max = 11 * H, count = "drive", cause = "drive", after = 10 * H, reset = 10 * H },
      { id = "ELD-2", type = "10h", desc = "No driving after the 14th hour on duty following 10 consecutive hours off duty",
        period = DAY, max = 14 * H, count = "time", cause = "drive", after = 10 * H, reset = 10 * H },
      { id = "ELD-3", type = "8d", desc = "No driving after 70 hours on duty in 8 days (34 hours off duty restart)",
        period = 8 * DAY, max = 70 * H, cause = "drive", after = 0, reset = 34 * H },
    }) }, { ["event.actions"] = "Driving,OnDuty,OffDuty,SleeperBerth,PersonalConveyance,YardMove" }),
}

local function num(v) return type(v) == "number" and v > 0 and v or nil end

local function kind(t, eld)
  t = tostring(t):lower()
  if DRIVE[t] then return "drive" end
  if WORK[t] or eld and ONDUTY[t] then return "work" end
  if REST[t] then return "rest" end
end

-- The events as runs of rest, work and drive; after the last one (or `stop`) the driver is taken
-- to rest. `pred` is where the predicted events begin, `now` the end of what was recorded.
local function timeline(rs, inq)
  local p, evs, eld = inq.params or {}, {}, rs.name:sub(1, 3) == "ELD"
  for i, e in ipairs(inq.events or {}) do
    local k = kind(e.type, eld)
    if k then evs[#evs + 1] = { t = e.time, k = k, i = i, pred = e.id == -2 } end
  end
  table.sort(evs, function(a, b) return a.t < b.t or a.t == b.t and a.i < b.i end)
  local T = { segs = {}, pred = HUGE,
    stop = max(evs[#evs] and evs[#evs].t or 0, num(p.requestFinish) or 0, num(p.periodFinish) or 0) }
  local from = p.trimEvents == "true" and num(p.requestStart) or -HUGE
  local function add(a, b, k)
    a = max(a, from)
    local last = T.segs[#T.segs]
    if b <= a then return end
    if last and last.k == k then last.f = b else T.segs[#T.segs + 1] = { s = a, f = b, k = k } end
  end
  for n, e in ipairs(evs) do
    if e.pred then T.pred = min(T.pred, e.t) end
    add(e.t, evs[n + 1] and evs[n + 1].t or T.stop, e.k)
  end
  add(T.stop, HUGE, "rest")
  T.now = min(T.pred, T.stop)
  return T
end

local function span(T, a, b, f)
  local n = 0
  for _, g in ipairs(T.segs) do
    if f(g.k, g) then n = n + max(0, min(b, g.f) - max(a, g.s)) end
  end
  return n
end

local function length(T, g) return min(g.f, T.stop) - g.s end

local function starts(T, r)
  local out, prev, seen = {}, nil, false
  for _, g in ipairs(T.segs) do
    if g.k ~= "rest" then
      if not seen or prev.k == "rest" and length(T, prev) >= r.after then out[#out + 1] = g.s end
      seen = true
    end
    prev = g
  end
  -- a rest still going on may already have begun a new period
  if prev.s < T.now and T.now - prev.s >= r.after then out[#out + 1] = T.now end
  return out
end

local function window(T, r, s)
  local e = s + r.period
  for _, g in ipairs(r.reset and T.segs or {}) do
    if g.k == "rest" and g.s > s and g.s < e and length(T, g) >= r.reset then return g.s end
  end
  return e
end

local function resumed(T, t)
  for _, g in ipairs(T.segs) do
    if g.k ~= "rest" and g.f > t then return max(g.s, t) end
  end
end

-- Where a rule's periods begin: without a long enough rest, the next begins with the first work after one.
local function periods(T, r)
  local list, i = starts(T, r), 1
  while list[i] do
    local later = resumed(T, window(T, r, list[i]))
    if later and later < T.now and later < (list[i + 1] or HUGE) then table.insert(list, i + 1, later) end
    i = i + 1
  end
  return list
end

-- When a breach at v ends: once the driver has had `need` of rest, stopping where the prediction starts.
local function restored(T, v, need)
  for _, g in ipairs(T.segs) do
    if g.k == "rest" and g.f > v and (g.f == HUGE or length(T, g) >= need) then
      return min(g.s, max(v, T.pred)) + need
    end
  end
end

local function hm(d) return string.format("%d:%02d", floor(d / H), floor(d % H / MIN)) end

local function level(r, over)
  if not r.levels then return nil end
  for i, name in ipairs({ "minor", "substantial", "severe" }) do
    if over <= r.levels[i] * MIN then return name end
  end
  return "critical"
end

local function check(T, r, s, e, out)
  local acc, v, over, longest = 0, nil, 0, 0
  for _, g in ipairs(T.segs) do
    local a, b = max(g.s, s), min(g.f, e)
    if b > a then
      if IS[r.cause](g.k, g) then
        local room = max(r.max - acc, 0)
        if room < b - a then v, over = v or a + room, over + b - a - room end
      end
      if IS[r.count](g.k, g) then acc = acc + b - a end
      if g.k == "rest" then longest = max(longest, b - a) end
    end
  end
  local function breach(type, at, amount)
    local last = out[#out]
    if last and last.rule.id == r.id and last.finish > at then return end
    out[#out + 1] = { start = at, finish = max(r.reset and 0 or e, restored(T, at, r.need)), rest = r.need,
      detail = string.format("%s (%s %s)", r.desc, hm(amount), type == "rest" and "short" or "over"),
      rule = { id = r.id, desc = r.desc }, period = { type = r.type, start = s, finish = e },
      breach = { type = type, level = level(r, amount), duration = amount,
        desc = type == "rest" and "Required rest not taken" or (type == "drive" and "Driving" or "Work") .. " limit exceeded" } }
  end
  if v then breach(r.cause, v, over) end
  if r.rest and longest < r.rest then breach("rest", e - r.rest, r.rest - longest) end
end

local function describe(T, r, s, e)
  local b = max(s, min(e, T.now))
  local work = span(T, s, b, IS[r.count])
  local out = { ["start:date"] = s, ["finish:date"] = e, ["work:duration"] = work,
    ["worked:duration"] = span(T, s, b, IS.work), ["rested:duration"] = span(T, s, b, IS.rest),
    ["rest:duration"] = r.need, ["remaining:duration"] = max(0, r.max - work),
    ["available:duration"] = max(0, min(r.max - work, e - b)) }
  if r.count == "longnight" then
    out["long:duration"] = work
    out["night:duration"] = span(T, s, b, function(k, g) return k ~= "rest" and g.night end)
    out["excess:duration"] = span(T, s, b, function(k, g) return k ~= "rest" and g.long end)
  end
  return out
end

-- Standard time offsets of the zones the app declares (daylight saving is not applied).
local TZ = { Sydney = 10, Melbourne = 10, Canberra = 10, Hobart = 10, Brisbane = 10, Darwin = 9.5,
  Adelaide = 9.5, Perth = 8, Auckland = 12 }
local function offset(tz) return (TZ[tostring(tz):match("[^/]*$")] or 0) * H end

-- Marks the work that rule r counts as long or night, splitting the work runs where that begins or ends.
local function longnight(T, r, tz)
  local off, long, segs = offset(tz), {}, {}
  for _, s in ipairs(periods(T, { period = DAY, after = 7 * H })) do
    local acc = 0
    for _, g in ipairs(T.segs) do
      local a, b = max(g.s, s), min(g.f, s + DAY)
      if g.k ~= "rest" and b > a then
        if acc + b - a > r.long then long[#long + 1] = { s = a + r.long - acc, f = s + DAY } break end
        acc = acc + b - a
      end
    end
  end
  for _, g in ipairs(T.segs) do
    if g.k == "rest" then segs[#segs + 1] = g else
      local cuts = { g.s, g.f }
      for _, l in ipairs(long) do cuts[#cuts + 1] = l.s; cuts[#cuts + 1] = l.f end
      for d = floor((g.s + off) / DAY) * DAY - off, g.f, DAY do cuts[#cuts + 1] = d; cuts[#cuts + 1] = d + r.night end
      table.sort(cuts)
      for i = 1, #cuts - 1 do
        local a, b = max(cuts[i], g.s), min(cuts[i + 1], g.f)
        if b > a then
          local m, piece = (a + b) / 2, { s = a, f = b, k = g.k }
          piece.night = (m + off) % DAY < r.night
          for _, l in ipairs(long) do piece.long = piece.long or m > l.s and m < l.f end
          segs[#segs + 1] = piece
        end
      end
    end
  end
  T.segs = segs
end

-- Rests of 24 hours, of the edit.period option's length, and the parts of rests between 10pm and 8am.
local function rests(T, rs, tz)
  local out = { ["24h"] = {}, night = {} }
  if rs.options["edit.period"] then out[rs.options["edit.period"]] = {} end
  local off = offset(tz)
  for _, g in ipairs(T.segs) do
    local a, b = g.s, min(g.f, T.now)
    if g.k == "rest" and b > a then
      for key, list in pairs(out) do
        local h = tonumber(key:match("^(%d+)h$"))
        if h and b - a >= h * H then list[#list + 1] = { start = a, finish = b } end
      end
      local d = floor((a + off) / DAY) * DAY - off - DAY
      while d + 22 * H < b do
        local x, y = max(a, d + 22 * H), min(b, d + 32 * H)
        if y > x then out.night[#out.night + 1] = { start = x, finish = y } end
        d = d + DAY
      end
    end
  end
  return out
end

local function run(name, inq, explain)
  local c0, t0, m0 = os.clock(), os.time(), collectgarbage("count")
  local rs
  for _, x in ipairs(RULESETS) do if x.name == name then rs = x end end
  if not rs then error("unknown ruleset " .. tostring(name)) end
  local p = inq.params or {}
  local T = timeline(rs, inq)
  for _, r in ipairs(rs.rules) do if r.long then longnight(T, r, p.tz) end end
  local out = { driver = inq.driver, tz = p.tz, violations = {}, explain = explain and {} or nil }
  local ps = num(p.periodStart) or num(p.requestStart) or -HUGE
  local pf = num(p.periodFinish) or num(p.requestFinish) or T.now
  if p.incTotals == "true" or p.onlyTotals == "true" then
    -- totals end at the checkpoint, the end of what was recorded
    local b = min(pf, T.now, num(p.checkpointTime) or HUGE)
    out.totals = { worked = span(T, ps, b, IS.work), driven = span(T, ps, b, IS.drive), rested = span(T, ps, b, IS.rest) }
  end
  if p.onlyTotals ~= "true" then
    if p.incRests == "true" then out.rests = rests(T, rs, p.tz) end
    local found = {}
    for _, r in ipairs(rs.rules) do
      local list = {}
      for _, s in ipairs(periods(T, r)) do
        local e = window(T, r, s)
        check(T, r, s, e, found)
        if explain and e > ps and s <= pf then list[#list + 1] = describe(T, r, s, e) end
      end
      if explain then
        out.explain[r.id] = { description = r.desc, periods = list, params = { ["maxWork:duration"] = r.max } }
      end
    end
    for _, v in ipairs(found) do
      if v.finish > (num(p.requestStart) or -HUGE) then out.violations[#out.violations + 1] = v end
    end
  end
  out.cpu, out.time, out.mem = os.clock() - c0, os.time() - t0, { start = m0, finish = collectgarbage("count") }
  return out
end

function M.rulesets(params) return RULESETS end
function M.execute(name, inq) return run(name, inq, false) end
function M.explain(name, inq) return run(name, inq, true) end

return M
